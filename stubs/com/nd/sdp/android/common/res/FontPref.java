// Stand-in for the maker's common resource library (font preference): the user's font style
// (0 small, 1 standard, 2 large, 3 larger; kept in the preferences, standard when unset) and the
// text size of a level (1 smallest to 8 largest) in that style, in pixels.
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.util.TypedValue;

import com.nd.smartcan.appfactory.AppFactory;

public final class FontPref {
    private static final int[] LEVEL_SP = {12, 13, 15, 16, 17, 18, 20, 22};

    private FontPref() {
    }

    public static int getFontStyle() {
        return AppFactory.instance().getApplicationContext()
                .getSharedPreferences("common_res_font", Context.MODE_PRIVATE).getInt("font_style", 1);
    }

    public static int getSizeByLevel(Context context, int fontStyle, int level) {
        int index = Math.max(1, Math.min(level, LEVEL_SP.length)) - 1;
        float sp = LEVEL_SP[index] + (fontStyle - 1) * 2;
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp,
                context.getResources().getDisplayMetrics()));
    }
}
