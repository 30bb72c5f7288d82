package com.nd.module_collections.ui.utils;

import android.widget.Toast;

import com.nd.smartcan.frame.util.AppContextUtils;

/** A short toast of a string resource. */
public class ToastUtils2 {

    public static void show(int resId) {
        // Uses the application context, so it needs no activity.
        Toast.makeText(AppContextUtils.getContext(), resId, Toast.LENGTH_SHORT).show();
    }
}
