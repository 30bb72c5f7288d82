package com.nd.ele.android.live.view.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * The lists' divider between items (the support library's divider, with the drawable set).
 */
public class DividerItemDecoration extends android.support.v7.widget.DividerItemDecoration {

    private Drawable mDivider;

    public DividerItemDecoration(Context context, int orientation) {
        super(context, orientation);
    }

    @Override
    public void setDrawable(Drawable drawable) {
        super.setDrawable(drawable);
        // A copy is kept here because getDividerHeight reads it.
        mDivider = drawable;
    }

    /** The divider's height in pixels (0 until a drawable is set). */
    public int getDividerHeight() {
        // The intrinsic height is -1 for a drawable with no size of its own, such as a plain
        // colour.
        return mDivider == null ? 0 : mDivider.getIntrinsicHeight();
    }
}
