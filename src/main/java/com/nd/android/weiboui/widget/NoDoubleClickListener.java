/*
 * Base click listener that passes a click on to onNoDoubleClick only when more than 500 ms have
 * passed since the last click it passed on, and drops the clicks that come sooner. Each instance
 * keeps its own last-click time, so one listener shared by several views throttles them together.
 */
package com.nd.android.weiboui.widget;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 防止快速点击的点击事件回调
 *
 */
public abstract class NoDoubleClickListener implements View.OnClickListener{

    public static final int MIN_CLICK_DELAY_TIME = 500;
    private long lastClickTime = 0;

    public NoDoubleClickListener () {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onClick (View v) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        /** 第一次点击 或者 上一次点击事件到现在大于规定的点击间隔时间 */
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(v);
        }
    }

    /**
     * 防重复点击事件回调
     * @param v
     */
    protected abstract void onNoDoubleClick (View v);
}
