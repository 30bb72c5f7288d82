package com.nd.android.weiboui.utils;

import android.content.Context;

/** The screen's size in pixels and its density. */
public class GetScreenParamUtil {

    /**
     * Width and height are those of the current orientation.
     */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * The scale over 160 dpi: 2.0 on a 320 dpi screen.
     */
    public static float getScreenDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}
