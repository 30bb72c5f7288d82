/*
 * Shows a short, centered toast with a custom inflated layout to report successful feedback. One
 * static toast is kept, so each call cancels any toast still showing and then shows a fresh one.
 */
package com.nd.android.sdp.userfeedback.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 反馈成功提示的Toast
 */
@SuppressLint("InflateParams")
public class FbSuccessToast extends Toast {

    /**
     * Last toast created, kept so the next call can cancel it.
     */
    private static FbSuccessToast mToast;

    private FbSuccessToast(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The view is inflated before the old toast is touched, and the old toast is cancelled so
     * repeated calls never stack toasts.
     */
    private static void initToast(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.userfeedback_success_toast, null);
        if (mToast != null) {
            mToast.cancel();
        }
        mToast = new FbSuccessToast(context);
        mToast.setDuration(Toast.LENGTH_SHORT);
        mToast.setGravity(Gravity.CENTER, 0, 0);

        mToast.setView(view);

    }

    public static void showToast(Context context) {
        initToast(context);
        mToast.show();
    }

}
