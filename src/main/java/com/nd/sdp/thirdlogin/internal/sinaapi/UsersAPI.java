package com.nd.sdp.thirdlogin.internal.sinaapi;

import android.content.Context;

import com.sina.weibo.sdk.net.AsyncWeiboRunner;

import java.util.HashMap;
import java.util.Map;

/**
 * The Weibo open API's user calls, made with the app key and the signed-in user's token.
 */
public class UsersAPI {

    private static final String URL_SHOW = "https://api.weibo.com/2/users/show.json";

    private final Context mContext;
    private final String mAppKey;
    private final String mAccessToken;

    public UsersAPI(Context context, String appKey, String accessToken) {
        mContext = context;
        mAppKey = appKey;
        mAccessToken = accessToken;
    }

    /** The profile of the user with this id, as the API's JSON text; waits for the answer. */
    public String show(long uid) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("source", mAppKey);
        params.put("access_token", mAccessToken);
        // The uid as decimal text; for example, 1234 gives "1234".
        params.put("uid", String.valueOf(uid));
        // Blocks until the answer arrives, so keep it off the main thread. A failure is thrown,
        // not returned as text.
        return new AsyncWeiboRunner(mContext).requestSync(URL_SHOW, params, "GET");
    }
}
