/*
 * Reports whether the active network is available, and returns false for a null context or when no
 * network is active.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetWorkUtils {

    public static boolean judgeNetWorkStatus(Context pContext) {
        if (pContext == null) {
            return false;
        }
        boolean netstate = false;
        ConnectivityManager conManager = (ConnectivityManager) pContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which leaves netstate
        // false.
        NetworkInfo info = conManager.getActiveNetworkInfo();
        if (info != null) {
            netstate = info.isAvailable();
        }
        return netstate;
    }
    
}
