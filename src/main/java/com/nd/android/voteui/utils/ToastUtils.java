/*
 * Shows short or long toasts from text or string resources, and builds dismissible popup windows.
 * The public display overloads all lead to one private method that applies the duration.
 */
package com.nd.android.voteui.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * 提示框工具类
 *
 */
public class ToastUtils {

    private ToastUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void displayTimeLong(Context context, String msg) {
        display(context, msg, Toast.LENGTH_LONG);
    }

    public static void displayTimeShort(Context context, String msg) {
        display(context, msg);
    }

    public static void displayTimeShort(Context context, int strId) {
        display(context, strId);
    }

    /**
     * Uses the application context from AppFactory when the caller has none.
     */
    public static void display(String msg) {
        display(AppFactory.instance().getApplicationContext(), msg, Toast.LENGTH_SHORT);
    }

    public static void display(Context context, String msg) {
        display(context, msg, Toast.LENGTH_SHORT);
    }

    /**
     * Resolves the resource through the context before the base method's null check, so the
     * context must be non-null here.
     */
    public static void display(Context context, int strId) {
        display(context, context.getResources().getString(strId), Toast.LENGTH_SHORT);
    }

    /**
     * 基础提示框
     */
    private static void display(Context context, String msg, int timeLength) {
        // A null context makes the call do nothing, silently.
        if (context != null) {
            Toast.makeText(context, msg, timeLength).show();
        }
    }

    /**
     * 提示框显示在屏幕中央
     *
     * @param context
     * @param strInfo
     */
    public static void displayInCenter(Context context, int strInfo) {
        // Needs a non-null context; CENTER gravity with zero offsets places the toast in the
        // middle of the screen.
        Toast toastCenter = Toast.makeText(context, context.getResources().getString(strInfo), Toast.LENGTH_SHORT);
        toastCenter.setGravity(Gravity.CENTER, 0, 0);
        toastCenter.show();
    }

    /**
     * Makes a touchable, focusable popup of the given size. Outside-touchable together with a
     * non-null background drawable lets a tap outside the popup dismiss it.
     */
    public static PopupWindow getPopupWindow(View contentView, int width, int height) {
        PopupWindow mPopupWindow = new PopupWindow(contentView, width, height);
        mPopupWindow.setTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        return mPopupWindow;
    }
}
