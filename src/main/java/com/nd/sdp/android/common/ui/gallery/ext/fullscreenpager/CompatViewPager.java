/*
 * A ViewPager that calls an optional listener each time setAdapter is called, passing the new
 * adapter, which may be null.
 */
package com.nd.sdp.android.common.ui.gallery.ext.fullscreenpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * A pager that tells a listener when its adapter is set.
 */
public class CompatViewPager extends ViewPager {

    public interface OnAdapterChange {

        void onAdapterChange(PagerAdapter adapter);
    }

    private OnAdapterChange mOnAdapterChange;

    public CompatViewPager(Context context) {
        super(context);
    }

    public CompatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnAdapterChange(OnAdapterChange onAdapterChange) {
        mOnAdapterChange = onAdapterChange;
    }

    @Override
    public void setAdapter(PagerAdapter adapter) {
        // The pager takes the adapter first, so the listener sees it already in place; with no
        // listener set nothing more happens.
        super.setAdapter(adapter);
        if (mOnAdapterChange != null) {
            mOnAdapterChange.onAdapterChange(adapter);
        }
    }
}
