/*
 * Toast helpers that build a new Toast on every call, using either the caller's context or
 * GlobalSetting.applicationContext. Also provides a factory for a touchable, focusable PopupWindow
 * that is set to close on outside touches.
 */
package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.weibo.GlobalSetting;

public class ToastUtils {

    public static void displayTimeLong(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_LONG).show();
        }
    }

    public static void display(Context context, String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void display(Context context, int strId) {
        // Any exception, such as from a null context or a missing resource, is caught and printed,
        // so the call does not throw.
        try {
            Toast.makeText(context, context.getResources().getString(strId), Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void display(int strId) {
        try {
            // Uses the global application context. A failure is printed rather than thrown.
            Toast.makeText(GlobalSetting.applicationContext, strId, Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void display(String text) {
        if (text != null) {
            Toast.makeText(GlobalSetting.applicationContext, text, Toast.LENGTH_SHORT).show();
        }
    }

    /** 创建PopupWindow对象 */

    public static PopupWindow getPopupWindow(View pContentView, int width, int height) {
        PopupWindow mPopupWindow = new PopupWindow(pContentView, width, height);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // 设置背景
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        return mPopupWindow;
    }
}
