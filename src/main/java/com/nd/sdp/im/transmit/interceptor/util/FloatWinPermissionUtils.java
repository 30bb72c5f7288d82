package com.nd.sdp.im.transmit.interceptor.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

/**
 * Whether the app may show windows over other apps (a system alert), which needs the user's
 * grant from Android 6 on.
 */
public final class FloatWinPermissionUtils {

    public enum Result {
        OK,
        DENIED
    }

    private FloatWinPermissionUtils() {
    }

    public static Result check(Context context) {
        // Below Android 6 the grant comes at install, so Settings.canDrawOverlays, added in 6, is
        // never called there.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)) {
            return Result.OK;
        }
        return Result.DENIED;
    }
}
