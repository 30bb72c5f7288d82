// Stand-in for the Content Service helper: download URLs of stored files, through the CSClient
// stand-in's local store.
package com.nd.contentService;

import android.content.Context;
import android.os.Handler;

import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.obj.CSClient;

public enum ContentService {
    instance;

    /** Sets the service up; the local store that stands in for it needs no set-up. */
    public void initDentry(Handler uiHandler, Context context) {
    }

    /** The download URL of the stored file, or "" when there is none. */
    public String getDownloadFileUrl(String dentryId) {
        try {
            return CSClient.getDownloadUrlByDentryId(null, dentryId, 0, null, null);
        } catch (Exception e) {
            Logger.w("ContentService", e.getMessage());
            return "";
        }
    }
}
