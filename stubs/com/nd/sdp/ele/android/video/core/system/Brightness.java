// Stand-in for the maker's video SDK: the screen brightness of an activity's window, 0 to 255
// (the system setting until the window sets its own).
package com.nd.sdp.ele.android.video.core.system;

import android.app.Activity;
import android.provider.Settings;
import android.view.WindowManager;

public enum Brightness {
    INSTANCE;

    private static final int MAX = 255;

    public int getMaxValue() {
        return MAX;
    }

    public int getMinValue() {
        return 0;
    }

    public int getBrightness(Activity activity) {
        float window = activity.getWindow().getAttributes().screenBrightness;
        if (window >= 0) {
            return Math.round(window * MAX);
        }
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, MAX / 2);
    }

    public void setBrightness(Activity activity, int brightness) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = Math.max(0, Math.min(MAX, brightness)) / (float) MAX;
        activity.getWindow().setAttributes(params);
    }
}
