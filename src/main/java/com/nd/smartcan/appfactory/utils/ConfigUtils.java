package com.nd.smartcan.appfactory.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

/**
 * How the app was built.
 */
public class ConfigUtils {

    /** Whether the app is a release build (not debuggable). */
    public static boolean isRelease(Context context) {
        // Release means the FLAG_DEBUGGABLE bit is clear.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) == 0;
    }
}
