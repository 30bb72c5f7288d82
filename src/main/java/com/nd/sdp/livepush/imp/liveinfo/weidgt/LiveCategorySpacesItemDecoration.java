package com.nd.sdp.livepush.imp.liveinfo.weidgt;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Space below each catalog of the list (1dp), so that the rows stand apart.
 */
public class LiveCategorySpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int mSpace;

    public LiveCategorySpacesItemDecoration(Context context) {
        // density is pixels per dp, truncated, with at least 1px. For example, 1.5 gives 1px and
        // 3.0 gives 3px.
        mSpace = Math.max(1, (int) context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, mSpace);
    }
}
