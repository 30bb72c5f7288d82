/*
 * Puts half of 8dp on every side of each item, so neighbouring items end up a full 8dp apart. For
 * example, a density of 2 gives 16 pixels, which means 8 on each side.
 */
package com.nd.sdp.live.impl.list.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space around each item of a live list (8dp).
 */
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public DividerItemDecoration(Context context) {
        mSpace = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mSpace / 2, mSpace / 2, mSpace / 2, mSpace / 2);
    }
}
