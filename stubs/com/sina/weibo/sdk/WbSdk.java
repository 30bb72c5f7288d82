// Stand-in for the Sina Weibo SDK, a sign-in service that is not rebuilt here: install keeps the
// app's key and redirect address for the SDK's sign-in screen (auth.WbAuthActivity).
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo sAuthInfo;

    public static synchronized void install(Context context, AuthInfo authInfo) {
        sAuthInfo = authInfo;
    }

    public static synchronized AuthInfo getAuthInfo() {
        return sAuthInfo;
    }
}
