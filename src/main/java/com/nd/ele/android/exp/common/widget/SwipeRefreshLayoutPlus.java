/*
 * Adds load-more to pull-to-refresh. After inflation, each direct RecyclerView child gets a scroll
 * listener. A downward scroll that reaches the end calls the listener, unless a load-more or a
 * refresh is already running. Nothing here sets mLoadingMore, so the caller raises and clears it
 * around each load.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh that also asks for more when its list is scrolled down to its end.
 */
public class SwipeRefreshLayoutPlus extends SwipeRefreshLayout {

    private OnLoadMoreListener mOnLoadMoreListener;
    private boolean mLoadingMore;

    public SwipeRefreshLayoutPlus(Context context) {
        super(context);
    }

    public SwipeRefreshLayoutPlus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only children present at inflation get the listener; a RecyclerView added later is not
        // watched.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RecyclerView) {
                ((RecyclerView) child).addOnScrollListener(new EndListener());
            }
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        mOnLoadMoreListener = onLoadMoreListener;
    }

    public void setLoadingMore(boolean loadingMore) {
        mLoadingMore = loadingMore;
    }

    public boolean isLoadingMore() {
        return mLoadingMore;
    }

    private class EndListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // canScrollVertically(1) is false at the bottom, and requiring dy > 0 skips calls that
            // report no downward scroll. Without the mLoadingMore check, every scroll event at the
            // end would fire another load.
            if (dy > 0 && !recyclerView.canScrollVertically(1) && !mLoadingMore && !isRefreshing()
                    && mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadingMore();
            }
        }
    }

    public interface OnLoadMoreListener {
        void onLoadingMore();
    }
}
