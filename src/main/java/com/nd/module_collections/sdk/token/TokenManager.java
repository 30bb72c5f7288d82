/*
 * A lazily created singleton that fetches content-service tokens and caches the content-service
 * path. Each token request creates a new DAO and posts a RequestTokenBody, and DaoException passes
 * straight to the caller. The path is fetched on first use and then reused for every later call.
 */
package com.nd.module_collections.sdk.token;

import android.text.TextUtils;

import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * token管理类
 */
public class TokenManager {
    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a partly built instance.
     */
    private static volatile TokenManager instance;
    private String mPath;

    private TokenManager() {

    }

    public static TokenManager getInstance() {
        // The outer check skips locking once the instance exists. The inner check stops two
        // threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (TokenManager.class) {
                if (instance == null) {
                    instance = new TokenManager();
                }
            }
        }
        return instance;
    }

    /**
     * 获取下载的token
     * @param body 请求token的body
     * @return
     * @throws DaoException
     */
    public TokenInfo getDownloadToken(RequestTokenBody body) throws DaoException {
        // No extra headers are passed (null), and the response is bound to TokenInfo.
        return new GetDownloadTokenDao().post(body, null, TokenInfo.class);
    }

    //获取cs的path
    public String getPath() {
        // The path is fetched only while mPath is null or empty. A DaoException is printed and
        // swallowed, so the method returns the still-empty value and the next call tries again.
        if (TextUtils.isEmpty(mPath)) {
            GetCsPathDao getCsPathDao = new GetCsPathDao();
            CsPath path;
            try {
                path = getCsPathDao.get(null);
                mPath = path.path;
            } catch (DaoException e) {
                e.printStackTrace();
            }
        }
        return mPath;
    }

    /**
     * 获取上传的token
     * @param body 请求token的body
     * @return
     * @throws DaoException
     */
    public TokenInfo getUploadToken(RequestTokenBody body) throws DaoException {
        // This mirrors getDownloadToken but posts through the upload-token DAO.
        return new GetUploadTokenDao().post(body, null, TokenInfo.class);
    }
}
