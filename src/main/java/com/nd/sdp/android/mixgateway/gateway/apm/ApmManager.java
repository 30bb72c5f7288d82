package com.nd.sdp.android.mixgateway.gateway.apm;

import okhttp3.Interceptor;

/**
 * The hook of the APM (performance monitoring) SDK into the gateway's client. That SDK is not in
 * this build, so it is never available and gives no interceptor.
 */
public final class ApmManager {

    private ApmManager() {
    }

    /**
     * Always false; getOkHttp3Interceptor likewise always returns null.
     */
    public static boolean isAvaliable() {
        return false;
    }

    public static Interceptor getOkHttp3Interceptor() {
        return null;
    }
}
