package com.nd.smartcan.appfactory.utils;

import android.app.Activity;
import android.os.Build;
import android.util.TypedValue;

import com.nd.app.factory.leadership.R;

/**
 * The colour of an activity's status bar.
 */
public class StatusBarUtils {

    /** Gives the status bar the theme's colorPrimaryDark, where the system lets an app colour it. */
    public static void setDefaultWindowStatusBarColor(Activity activity) {
        TypedValue color = new TypedValue();
        // setStatusBarColor exists from Lollipop on. resolveAttribute is false when the theme
        // lacks colorPrimaryDark, and then the bar is left as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && activity.getTheme().resolveAttribute(R.attr.colorPrimaryDark, color, true)) {
            activity.getWindow().setStatusBarColor(color.data);
        }
    }
}
