/*
 * Writes debug and error messages to the Android log under the caller's tag; a null message is
 * logged as the text "null".
 */
package com.nd.sdp.live.core.base.utils;

import android.util.Log;

/**
 * The video live component's log.
 */
public class AppDebugUtils {

    public static void logd(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void loges(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * Logs the throwable's text as the message and passes the throwable so its stack trace is
     * logged too.
     */
    public static void loges(String tag, Throwable e) {
        Log.e(tag, String.valueOf(e), e);
    }
}
