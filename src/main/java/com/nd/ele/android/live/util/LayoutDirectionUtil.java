/*
 * Reports whether the current configuration lays out right to left. Before API 17 (JELLY_BEAN_MR1)
 * the layout-direction field cannot be read, so it always reports false there.
 */
package com.nd.ele.android.live.util;

import android.content.Context;
import android.os.Build;
import android.view.View;

public class LayoutDirectionUtil {
    /**
     * 判断当前布局方向是否为从右向左
     * @param context Context
     * @return true 表示为从右向左
     */
    public static boolean isLayoutDirectionRtl(Context context) {
        boolean isRtl = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
                isRtl = true;
            } else {
                isRtl = false;
            }
        } else {
            isRtl = false;
        }

        return isRtl;
    }
}
