// Stand-in for the app2m recycler view extension: a RecyclerView that tells its listener when the
// user scrolls up the list (towards its end) and when the last item comes into view.
package com.app2m.widget.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class RecyclerViewExt extends RecyclerView {

    public interface OnExtScrollListener {
        void onScrollUp();

        void onLastItemVisible(int lastItemPosition);
    }

    private OnExtScrollListener mListener;

    public RecyclerViewExt(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (mListener == null || !(getLayoutManager() instanceof LinearLayoutManager) || getAdapter() == null) {
                    return;
                }
                if (dy > 0) {
                    mListener.onScrollUp();
                }
                int last = ((LinearLayoutManager) getLayoutManager()).findLastVisibleItemPosition();
                if (dy > 0 && last >= getAdapter().getItemCount() - 1) {
                    mListener.onLastItemVisible(last);
                }
            }
        });
    }

    public void setOnExtScrollListener(OnExtScrollListener listener) {
        mListener = listener;
    }
}
