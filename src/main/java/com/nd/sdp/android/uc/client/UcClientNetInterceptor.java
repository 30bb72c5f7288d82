package com.nd.sdp.android.uc.client;

import com.nd.smartcan.core.security.SecurityDelegate;
import com.nd.uc.ucsdkadapter.UCManager;

import java.util.Map;

/**
 * The UC client's network interceptor: tells the server which UC user signed in makes the
 * request (header X-Uc-Uid); a guest's requests go out as they are.
 */
final class UcClientNetInterceptor implements SecurityDelegate.INetworkInterceptor {

    /**
     * One shared instance; it holds no state.
     */
    private static final UcClientNetInterceptor sInstance = new UcClientNetInterceptor();

    private UcClientNetInterceptor() {
    }

    static UcClientNetInterceptor getInstance() {
        return sInstance;
    }

    @Override
    public void addHeaders(String method, String url, Map<String, String> headers) {
        if (!UCManager.getInstance().isGuest()) {
            // The user id is read on every request, so a change of user applies to the next
            // request.
            headers.put("X-Uc-Uid", String.valueOf(UCManager.getInstance().getCurrentUserId()));
        }
    }
}
