// Stand-in for the maker's common resource library: the skin's colours and drawables. There is one
// skin, the app's own resources.
package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class CommonSkinUtils {

    private CommonSkinUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    /** The drawable; null for no resource (0). */
    public static Drawable getDrawable(Context context, int drawableRes) {
        return drawableRes == 0 ? null : ContextCompat.getDrawable(context, drawableRes);
    }
}
