// Stand-in for the maker's social content-service (CS) helper: builds the download address of a
// stored file (a dentry) at an image size, on the CS host that the cscom component's "host"
// setting names (none set: no address).
package com.nd.social3.cshelper;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class CSHelper {

    private static final String CS_COMPONENT_ID = "com.nd.sdp.library.cscom";

    public enum CS_IMAGE_SIZE {
        SIZE_120(120), SIZE_640(640);

        private final int mSize;

        CS_IMAGE_SIZE(int size) {
            mSize = size;
        }

        public int getSize() {
            return mSize;
        }
    }

    private CSHelper() {
    }

    /** The address of the dentry's image at this size (the service name does not enter it). */
    public static String getUrlByDentryId(String serviceName, String dentryId, CS_IMAGE_SIZE size) {
        IConfigBean config = AppFactory.instance().getConfigManager().getComponentConfigBean(CS_COMPONENT_ID);
        String host = config == null ? "" : config.getProperty("host", "");
        if (TextUtils.isEmpty(host) || TextUtils.isEmpty(dentryId)) {
            return null;
        }
        return Uri.parse(host).buildUpon().appendEncodedPath("v0.1/download")
                .appendQueryParameter("dentryId", dentryId)
                .appendQueryParameter("size", String.valueOf(size.getSize())).build().toString();
    }
}
