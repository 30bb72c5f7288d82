/*
 * Writes the exercise player's debug and error messages to the Android log, all under one shared
 * tag.
 */
package com.nd.sdp.courseware.exercisemaster.utils;

import android.util.Log;

/**
 * The exercise player's log.
 */
public class LogUtils {

    private static final String TAG = "ExerciseMaster";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
