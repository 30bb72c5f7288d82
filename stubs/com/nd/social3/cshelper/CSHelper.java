// Stand-in for the maker's social content-service (CS) helper: builds the download address of a
// stored file (a dentry) at an image size, on the CS host that the cscom component's "host"
// setting names (none set: no address); uploads files to the content service.
package com.nd.social3.cshelper;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;

import java.io.File;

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

    /**
     * Uploads the file to the CS service and path that the property names, with the token
     * source's token; the listener is told on the UI thread. Returns the task id.
     */
    public static String uploadFileByToken(String localPath, IUploadProcessListener listener, IGetToken getToken,
                                           IGetProperty property) {
        return CSClient.upload(property.getServiceName(), localPath,
                property.getPath() + "/" + new File(localPath).getName(), null, 0, listener, getToken, null);
    }
}
