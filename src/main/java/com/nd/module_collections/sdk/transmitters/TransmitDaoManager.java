/*
 * A static wrapper over CSClient for downloads, dentry lookups, uploads, and pausing or stopping
 * transfers. Every CSClient call gets the server name from CollectionsConfig and an IGetToken
 * callback. The callback copies the dentry id, the token type name, the path and the customer
 * scope (as params) into a RequestTokenBody and asks TokenManager for a token: a download token
 * for reads, or an upload token with scope "1" for uploads. Uploads also use TokenManager's cached
 * path as the remote location, and they log and swallow errors, returning null instead of
 * throwing.
 */
package com.nd.module_collections.sdk.transmitters;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.module_collections.sdk.token.RequestTokenBody;
import com.nd.module_collections.sdk.token.TokenManager;
import com.nd.smartcan.content.base.authorize.IGetToken;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.CSClient;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.datatransfer.listener.IDataProcessListener;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.File;
import java.util.UUID;

public class TransmitDaoManager {

    private static final String TAG = "TransmitDaoManager";

    /**
     * These are download state codes: 0 through 3, with -1 for failure.
     */
    public static final int STATE_DOWNLOAD_UNLOAD = 0;
    public static final int STATE_DOWNLOAD_lOADED = 1;
    public static final int STATE_DOWNLOAD_lOADING = 2;
    public static final int STATE_DOWNLOAD_PAUSE = 3;
    public static final int STATE_DOWNLOAD_FAILED = -1;



    /**
     * 下载文件
     *
     * @param id               文件 id
     * @param uuid             下载使用的 UUID
     * @param filePath         指定的文件全路径
     * @param dataProcessListener
     */
    public static String doDownload(final String id, final UUID uuid, final String filePath, final IDataProcessListener dataProcessListener) {
        // CSClient looks the file up by uuid. The id argument is used only to tag each listener
        // callback, so a caller can tell transfers apart. dataProcessListener must be non-null,
        // because every callback calls it without a check.
        return CSClient.downloadById(CollectionsConfig.INSTANCE.getCsServerName(), uuid, filePath, "", 0, new IDownLoadProcessListener() {
            @Override
            public void onNotifyProgress(String action, long curPosition, long updateLength, float percent) {
                // The percent value is dropped. The listener gets the id, the literal true, the
                // current position and the update length.
                dataProcessListener.onNotifyProgress(action, id, true, curPosition, updateLength);
            }

            @Override
            public void onNotifyFail(String action, Exception e) {
                // A failure is passed to onNotifyPostFail together with the id.
                dataProcessListener.onNotifyPostFail(action, id, true, e);
            }

            @Override
            public void onNotifySuccess(String action, File file) {
                // On success, the downloaded File is passed to onNotifyPostExecute.
                dataProcessListener.onNotifyPostExecute(action, id, true, file);
            }
        }, new IGetToken() {

            @Override
            public TokenInfo getToken(TokenType tokenType, String path, String dentry_Id, String customerScope) throws Exception {
                // The token type enum is sent by its name(), and customerScope goes into params.
                // No scope is set, so it stays null in the request.
                return TokenManager.getInstance().getDownloadToken(new RequestTokenBody.Builder().dentryId(dentry_Id).
                        tokenType(tokenType.name()).path(path).params(customerScope).build());
            }
        }, null);
    }

    /**
     * 根据id获取dentry
     * @param id
     * @return
     * @throws DaoException
     */
    public static Dentry getDentryById(final String id) throws DaoException {
        // The result starts as an empty built Dentry, so a failed lookup returns that empty object
        // rather than null. Every exception is caught and printed, so this method never actually
        // throws DaoException.
        Dentry fileItemInfo = new Dentry.DentryBuilder().build();
        try {
            fileItemInfo = CSClient.getById(CollectionsConfig.INSTANCE.getCsServerName(), id, new IGetToken() {
                @Override
                public TokenInfo getToken(TokenType tokenType, String path, String dentry_Id, String customerScope) throws Exception {
                    return TokenManager.getInstance().getDownloadToken(new RequestTokenBody.Builder().dentryId(dentry_Id).
                            tokenType(tokenType.name()).path(path).params(customerScope).build());
                }
            }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fileItemInfo;
    }

    /**
     * 获取上传云盘的文件地址
     * @param path 文件路径
     * @param fileName 文件名
     * @return 上传云盘的文件地址
     */
    @NonNull
    public static String getFormatFilePath(@NonNull String path, @NonNull String fileName) {
        File file;
        // For example, "/sdcard/a.jpg" that exists as a file gives its absolute path and ignores
        // fileName. A directory "/sdcard/dir" with fileName "a.jpg" gives "/sdcard/dir/a.jpg". An
        // empty path, or one that is neither a file nor a directory (such as a missing one), gives
        // "".
        String realFilePath = "";
        if (!TextUtils.isEmpty(path)) {
            file = new File(path);
            if (file.isFile()) {
                realFilePath = file.getAbsolutePath();
            } else if (file.isDirectory()) {
                realFilePath = path + File.separator + fileName;
            }
        }
        Log.i(TAG, "上传cs的file path== " + realFilePath);
        return realFilePath;
    }

    /**
     * 同步普通上传文件
     * @param path 路径
     * @param fileName 文件名
     * @return
     * @throws DaoException
     */
    public static Dentry normalUploadSync(final String path, final String fileName) throws DaoException {
        Dentry dentry = null;
        try {
            String realFilePath = getFormatFilePath(path, fileName);
            // The remote directory comes from TokenManager.getPath, which can be null or empty
            // when its fetch failed. The token callback requests an upload token with scope "1".
            dentry = CSClient.uploadSync(CollectionsConfig.INSTANCE.getCsServerName(), realFilePath,
                    TokenManager.getInstance().getPath(), "", 1,
                    new IGetToken() {

                        @Override
                        public TokenInfo getToken(TokenType tokenType, String path, String dentry_Id, String customerScope) throws
                                Exception {
                            return TokenManager.getInstance().getUploadToken(new RequestTokenBody.Builder().dentryId(dentry_Id).
                                    scope("1").tokenType(tokenType.name()).path(path).params(customerScope).build());
                        }
                    }, null);

        } catch (Exception e) {
            // Errors are logged and swallowed, so a failed upload returns null instead of throwing
            // DaoException. A null exception message is logged as "null".
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        return dentry;
    }

    /**
     * 快传文件
     * @param path 文件路径
     * @param fileName 文件名
     * @return
     * @throws DaoException
     */
    public static Dentry quickUpload(final String path, final String fileName) throws DaoException {
        Dentry dentry = null;
        try {
            String realFilePath = getFormatFilePath(path, fileName);
            // This makes the same CSClient.uploadSync call, with the same arguments and token
            // callback, as normalUploadSync.
            dentry = CSClient.uploadSync(CollectionsConfig.INSTANCE.getCsServerName(), realFilePath
                    , TokenManager.getInstance().getPath(), "", 1, new IGetToken() {

                        @Override
                        public TokenInfo getToken(TokenType tokenType, String path, String dentry_Id, String customerScope) throws
                                Exception {
                            return TokenManager.getInstance().getUploadToken(new RequestTokenBody.Builder().dentryId(dentry_Id)
                                    .scope("1").tokenType(tokenType.name())
                                    .path(path).params(customerScope).build());
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        return dentry;
    }

    /**
     * Sends the file's md5 instead of a local path, along with the cached remote path. Errors are
     * logged and give null. fileName is not passed to CSClient.
     */
    public static Dentry quickUploadByMd5(final String md5, final String fileName) throws DaoException {
        Dentry dentry = null;
        try {
            dentry = CSClient.tryQuickUploadByMd5(CollectionsConfig.INSTANCE.getCsServerName(), md5,
                    TokenManager.getInstance().getPath(), 1, new IGetToken() {
                        @Override
                        public TokenInfo getToken(TokenType tokenType, String path, String dentry_Id, String customerScope)
                                throws Exception {
                            return TokenManager.getInstance().getUploadToken(new RequestTokenBody.Builder().dentryId(dentry_Id)
                                    .scope("1").tokenType(tokenType.name()).path(path).params(customerScope).build());
                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, String.valueOf(e.getMessage()));
        }
        return dentry;
    }

    /**
     * 暂停传递
     * @param action
     * @return
     */
    public static boolean pauseTransmit(String action) {
        // Returns CSClient.pause's boolean for the given action unchanged.
        boolean reTag = CSClient.pause(action);
        return reTag;
    }

    /**
     * 停止传递
     * @param action
     */
    public static void stopTransmit(String action) {
        // Unlike pauseTransmit, this reports no result to the caller.
        CSClient.stop(action);
    }
}
