package com.nd.module_collections.ui.utils;

import android.text.TextUtils;

import com.nd.smartcan.frame.util.AppContextUtils;

/** The text that tells the user why a request failed. */
public class ErrorUtils {

    /** The error's message (the server's or the connection's), else the default text. */
    public static String getErrorMessage(Throwable e, int defaultRes) {
        String message = e == null ? null : e.getMessage();
        // Uses the application context, so it needs no activity. An empty message falls back to
        // defaultRes.
        return TextUtils.isEmpty(message) ? AppContextUtils.getContext().getString(defaultRes) : message;
    }
}
