package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.log.LogProxy;

/**
 * Reports the SDK's own errors, by code, to the error callback that the app set.
 */
public final class ExceptionReporter {

    private static CloudAtlasErrorCallback sErrorCallback;

    private ExceptionReporter() {
    }

    public static void setErrorCallback(CloudAtlasErrorCallback errorCallback) {
        sErrorCallback = errorCallback;
    }

    public static void onSdkException(int code) {
        LogProxy.w("sdk exception, code = " + code);
        // Read once into a local, so a setErrorCallback(null) on another thread can't null it
        // between the check and the call.
        CloudAtlasErrorCallback callback = sErrorCallback;
        if (callback != null) {
            // Runs on the thread that reports the error.
            callback.reportInnerError(String.valueOf(code));
        }
    }
}
