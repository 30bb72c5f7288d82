// Stand-in for the Weibo SDK's open-API runner. Weibo's servers can't be had and sign-in is not
// rebuilt: the accounts that the user lets an app use on the SDK's sign-in screen get a token
// here, in memory, and the two calls the app makes are answered from them: users/show.json (the
// profile of an account) and oauth2/revokeoauth2 (ends the token). An unknown or ended token is
// refused, as is a path this stand-in does not serve.
package com.sina.weibo.sdk.net;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.exception.WeiboException;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class AsyncWeiboRunner {

    private static final long TOKEN_LIFETIME = 30L * 24 * 3600 * 1000;

    /** Screen name to Weibo user id, and token to screen name. */
    private static final Map<String, String> sUids = new HashMap<String, String>();
    private static final Map<String, String> sTokens = new HashMap<String, String>();

    public AsyncWeiboRunner(Context context) {
    }

    /** Lets the app use the account of this screen name (made on first use): a new token for it. */
    public static synchronized Oauth2AccessToken grant(String screenName) {
        String uid = sUids.get(screenName);
        if (uid == null) {
            uid = String.valueOf(5000000001L + sUids.size());
            sUids.put(screenName, uid);
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.setToken(UUID.randomUUID().toString());
        token.setUid(uid);
        token.setExpiresTime(System.currentTimeMillis() + TOKEN_LIFETIME);
        sTokens.put(token.getToken(), screenName);
        return token;
    }

    /** The answer's JSON text; a WeiboException carries the error's JSON text. */
    public String requestSync(String url, Map<String, String> params, String method) {
        synchronized (AsyncWeiboRunner.class) {
            String token = params.get("access_token");
            try {
                if (!sTokens.containsKey(token)) {
                    throw error("invalid_access_token", 21332);
                }
                if (url.endsWith("/users/show.json")) {
                    for (Map.Entry<String, String> account : sUids.entrySet()) {
                        if (account.getValue().equals(params.get("uid"))) {
                            return new JSONObject().put("id", Long.parseLong(account.getValue()))
                                    .put("screen_name", account.getKey()).put("profile_image_url", "").toString();
                        }
                    }
                    throw error("User does not exists!", 20003);
                }
                if (url.endsWith("/oauth2/revokeoauth2")) {
                    sTokens.remove(token);
                    return new JSONObject().put("result", "true").toString();
                }
                throw error("Request Api not found!", 10014);
            } catch (JSONException e) {
                throw new WeiboException(e.getMessage());
            }
        }
    }

    /** Runs the request off the main thread and tells the listener on it. */
    public void requestAsync(final String url, final Map<String, String> params, final String method,
                             final RequestListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                String response = requestSync(url, params, method);
                main.post(() -> listener.onComplete(response));
            } catch (WeiboException e) {
                main.post(() -> listener.onWeiboException(e));
            }
        }).start();
    }

    private static WeiboException error(String message, int code) throws JSONException {
        return new WeiboException(new JSONObject().put("error", message).put("error_code", code).toString());
    }
}
