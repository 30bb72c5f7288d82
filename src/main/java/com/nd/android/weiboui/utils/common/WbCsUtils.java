/*
 * Wraps the content-service client for weibo images. It builds download URLs for a dentry id at a
 * chosen size, uploads a local file under the session's path, and downloads by id at original
 * size. The service name is read from WeiboComponent on every call. Uploads authorise through
 * CsSession, which turns the image session's string into a UUID.
 */
package com.nd.android.weiboui.utils.common;

import com.nd.android.weibo.bean.user.MicroblogImageSession;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.content.base.authorize.IGetSession;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.weibo.WeiboComponent;

import java.io.File;
import java.util.UUID;

public class WbCsUtils {
    private static final String TAG = "WbCsUtils";

    public static String getDownloadUrl(String dentryId) {
        // SIZE_ORIGINAL passes 0 as the size.
        return getDownloadUrl(dentryId, ImageSize.SIZE_ORIGINAL);
    }

    public static String getDownloadUrl(String dentryId, WbCsUtils.ImageSize size) {
        String url = "";

        // Any exception from the client is logged and "" is returned, so callers must treat an
        // empty URL as a failure.
        try {
            url = CSClient.getDownloadUrlByDentryId(WeiboComponent.getCsDownloadServiceName(), dentryId, size.getSize(), null, null);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }

        return url;
    }

    public static void uploadFile(String localPath, String remoteFileName, String tag,
                                  IUploadProcessListener uploadListener, MicroblogImageSession imageSession) {
        // The remote path is the session path, then File.separator, then the name: path "/a" and
        // name "x.jpg" give "/a/x.jpg". imageSession must be non-null, because getPath is called
        // on it directly.
        CSClient.upload(WeiboComponent.getCsDownloadServiceName(), localPath,
                imageSession.getPath() + File.separator + remoteFileName, tag, 1,
                uploadListener, null, new CsSession(imageSession));
    }

    public static void uploadFile(String localPath, String remoteFileName, IUploadProcessListener uploadListener, MicroblogImageSession imageSession) {
        // Delegates with an empty tag.
        uploadFile(localPath, remoteFileName, "", uploadListener, imageSession);
    }

    public static String downloadFileById(UUID dentryId, String localPath, String tag,
                                          IDownLoadProcessListener listener) {
        return CSClient.downloadById(WeiboComponent.getCsDownloadServiceName(), dentryId,
                localPath, tag, ImageSize.SIZE_ORIGINAL.getSize(), listener, null, null);
    }


    /**
     * Each constant carries the number sent to the client as the size. toString prints that
     * number, so SIZE_240 gives "240" and SIZE_ORIGINAL gives "0".
     */
    public enum ImageSize {
        SIZE_80(80),
        SIZE_120(120),
        SIZE_160(160),
        SIZE_240(240),
        SIZE_320(320),
        SIZE_480(480),
        SIZE_640(640),
        SIZE_960(960),
        SIZE_ORIGINAL(0);

        private int mSize;

        ImageSize(int size) {
            mSize = size;
        }

        public int getSize() {
            return mSize;
        }

        @Override
        public String toString() {
            return mSize + "";
        }
    }

    static class CsSession implements IGetSession {
        private MicroblogImageSession mImageSession;

        public CsSession(MicroblogImageSession imageSession) {
            mImageSession = imageSession;
        }

        @Override
        public UUID getSession() {
            // A null image session yields a null session. A session string that is null or not in
            // UUID form makes UUID.fromString throw.
            return mImageSession != null ? UUID.fromString(mImageSession.getSession()) : null;
        }
    }
}
