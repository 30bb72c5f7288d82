package com.nd.ele.android.live.util;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Screen sizes and unit conversions.
 */
public final class MixedUtils {

    private MixedUtils() {
    }

    /** The screen's width and height in pixels, as the current orientation has them. */
    public static int[] getScreenDimention(Context context) {
        // widthPixels and heightPixels swap when the screen rotates, so the pair holds only for
        // the orientation at call time.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getScreenHeight(Context context) {
        return getScreenDimention(context)[1];
    }

    public static float dpToPx(Context context, float dp) {
        // density is pixels per dp, so density 2.0 turns 24 dp into 48 px. The result is not
        // rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
