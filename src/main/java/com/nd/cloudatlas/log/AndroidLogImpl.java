/*
 * Passes each ILogInterface call to the android.util.Log method of the same level under one fixed
 * tag. The throwable form lets Log append the stack trace.
 */
package com.nd.cloudatlas.log;

import android.util.Log;

/**
 * The default logger: android.util.Log under the tag "CloudAtlas".
 */
public class AndroidLogImpl implements ILogInterface {

    private static final String TAG = "CloudAtlas";

    @Override
    public void d(String message) {
        Log.d(TAG, message);
    }

    @Override
    public void w(String message) {
        Log.w(TAG, message);
    }

    @Override
    public void e(String message) {
        Log.e(TAG, message);
    }

    @Override
    public void e(String message, Throwable th) {
        Log.e(TAG, message, th);
    }
}
