/*
 * Posts work to the main thread through one shared Handler.
 */
package com.nd.smartcan.appfactory.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main (UI) thread.
 */
public class ApfUiThreadUtil {

    private static Handler sHandler;

    public static boolean isOnUiThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static synchronized void runOnUiThread(Runnable runnable) {
        // The handler is made on first use under the class lock, so all callers share one.
        if (sHandler == null) {
            sHandler = new Handler(Looper.getMainLooper());
        }
        sHandler.post(runnable);
    }
}
