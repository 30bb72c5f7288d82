/*
 * Shows the 1-based position and the picture count as text, so page index 1 of 5 reads "2/5".
 * setTotal and the listener from getOnPageChangeListener each store their value and redraw the
 * text.
 */
package com.nd.android.weiboui.widget.photoView;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The bar under a local picture viewer: which picture of how many is shown ("2/5"). */
public class LocalViewActionBar extends LinearLayout {
    private final TextView mIndex;
    private int mTotal;
    private int mCurrent;

    public LocalViewActionBar(Context context, boolean isDark) {
        super(context);
        setGravity(Gravity.CENTER);
        mIndex = new TextView(context);
        addView(mIndex);
        update();
    }

    public void setTotal(int total) {
        mTotal = total;
        update();
    }

    /**
     * Each call returns a new listener, which must be added to the ViewPager for the position to
     * follow page changes.
     */
    public ViewPager.OnPageChangeListener getOnPageChangeListener() {
        return new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mCurrent = position;
                update();
            }
        };
    }

    private void update() {
        mIndex.setText((mCurrent + 1) + "/" + mTotal);
    }
}
