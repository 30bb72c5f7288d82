package com.nd.ele.android.exp.common.utils;

import android.util.Log;

/**
 * The exam player's log.
 */
public class ExpLog {

    public static void e(String tag, String msg) {
        // Passes straight to Log.e, with no level check or filter.
        Log.e(tag, msg);
    }
}
