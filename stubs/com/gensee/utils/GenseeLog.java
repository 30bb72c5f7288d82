// Stand-in for the Gensee SDK: its log.
package com.gensee.utils;

import android.util.Log;

public final class GenseeLog {

    private GenseeLog() {
    }

    public static void d(String message) {
        Log.d("GenseeLog", message);
    }
}
