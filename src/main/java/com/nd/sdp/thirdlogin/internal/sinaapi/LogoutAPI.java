package com.nd.sdp.thirdlogin.internal.sinaapi;

import android.content.Context;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.AsyncWeiboRunner;
import com.sina.weibo.sdk.net.RequestListener;

import java.util.HashMap;
import java.util.Map;

/**
 * Ends a Weibo token through the open API; the answer is {"result":"true"} when it was ended.
 */
public class LogoutAPI {

    /**
     * Called with POST, passing the app key as source and the token as access_token.
     */
    private static final String URL_REVOKE = "https://api.weibo.com/oauth2/revokeoauth2";

    private final Context mContext;
    private final String mAppKey;
    private final String mAccessToken;

    public LogoutAPI(Context context, String appKey, String accessToken) {
        mContext = context;
        mAppKey = appKey;
        mAccessToken = accessToken;
    }

    /** Asks in the background; the listener gets the answer or the error. */
    public void logout(RequestListener listener) {
        // Returns at once; the runner answers through the listener.
        new AsyncWeiboRunner(mContext).requestAsync(URL_REVOKE, params(), "POST", listener);
    }

    /**
     * Asks and waits: returns the answer, or the error's text. The listener is not told: the
     * caller reads the returned text.
     */
    public String logoutSync(RequestListener listener) {
        try {
            // Blocks the caller until the server answers. Keep it off the main thread, where
            // Android refuses network calls.
            return new AsyncWeiboRunner(mContext).requestSync(URL_REVOKE, params(), "POST");
        } catch (WeiboException e) {
            // An error's text is not the {"result":...} JSON, so callers tell success apart by
            // that field.
            return e.getMessage();
        }
    }

    private Map<String, String> params() {
        // A new map for each call, so requests share no state.
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", mAppKey);
        params.put("access_token", mAccessToken);
        return params;
    }
}
