/*
 * Throttles menu item clicks the same way, with a 1000 ms window. onMenuItemClick always returns
 * true, so every click is reported as handled whether or not it was passed on, and the boolean
 * returned by onNoDoubleClick is ignored.
 */
package com.nd.android.weiboui.widget;

import android.view.MenuItem;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Calendar;

/**
 * 防止快速点击的点击事件回调
 */
public abstract class NoDoubleMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    public NoDoubleMenuClickListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        /** 第一次点击 或者 上一次点击事件到现在大于规定的点击间隔时间 */
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onNoDoubleClick(menuItem);
        }
        return true;
    }

    /**
     * 防重复点击事件回调
     *
     * @param menuItem
     */
    protected abstract boolean onNoDoubleClick (MenuItem menuItem);
}
