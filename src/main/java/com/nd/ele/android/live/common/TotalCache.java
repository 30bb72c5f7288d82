/*
 * Stores int values by key in one private SharedPreferences file, opened from the application
 * context on each call, so the values outlive the process.
 */
package com.nd.ele.android.live.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;

/**
 * Keeps the replay positions (milliseconds) by key, across launches.
 */
public final class TotalCache {

    private static final String NAME = "ele_live_total_cache";

    private TotalCache() {
    }

    private static SharedPreferences preferences() {
        return AppContextUtil.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void saveData(String key, int value) {
        // apply writes to disk in the background and returns at once; a getData right after it
        // still sees the new value.
        preferences().edit().putInt(key, value).apply();
    }

    /** 0 when nothing was saved. */
    public static int getData(String key) {
        return preferences().getInt(key, 0);
    }
}
