/*
 * Wraps Android logging with fixed tag prefixes: i, w and e always go to Logcat under
 * "ele-live/ide/" plus the caller's tag, d only while sDebug is true, and iLocal writes an info
 * entry through Logger under "ele-live/local/". Every method drops a null message instead of
 * logging it.
 */
package com.nd.ele.android.live.data.common;

import android.util.Log;

import com.nd.smartcan.commons.util.logger.Logger;

public class ELiveLog {

    /**
     * Starts true, so debug output is on until setDebug(false) is called.
     */
    private static boolean sDebug = true;
    private static final String TAG = "ele-live/ide/";
    private static final String TAG_LOCAL = "ele-live/local/";

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void i(String tag, String msg) {
        if (msg != null) {
            Log.i(TAG + tag, msg);
        }
    }

    public static void d(String tag, String msg) {
        if (msg != null && sDebug) {
            Log.d(TAG + tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (msg != null) {
            Log.w(TAG + tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (msg != null) {
            Log.e(TAG + tag, msg);
        }
    }

    public static void iLocal(String tag, String msg) {
        if (msg != null) {
            Logger.write(Log.INFO, TAG_LOCAL + tag, msg);
        }
    }

    public static void printCurrentThreadId(String tag) {
        d(tag, "id=" + Thread.currentThread().getId());
    }
}
