/*
 * Reads the screen width in pixels from a context's display metrics, and the device model string
 * from Build.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

public class PhoneUtil {

    /** 获取手机宽度,像素为单位 */
    public static int getPhoneWidth(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        return dm.widthPixels;
    }
    
    /*** 获取手机型号 ***/
    public static String getPhoneModel() {
		return Build.MODEL;
	}
}
