/*
 * Asks the telephony and connectivity services for the SIM carrier's name and the active network's
 * type, and gives a fallback when a service is missing.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * The device's carrier and current network.
 */
public final class SystemInfoUtil {

    private SystemInfoUtil() {
    }

    public static String getSimOperatorName(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns null when there is no telephony service.
        return manager == null ? null : manager.getSimOperatorName();
    }

    /** "WIFI", "MOBILE" and the like; "NONE" when offline. */
    public static String getNetworkTypeName(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // No service, no active network, or a network not yet connected all give "NONE".
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }
}
