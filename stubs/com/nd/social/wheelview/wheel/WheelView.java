// Stand-in for the maker's wheel view library: shows the adapter's items a few at a time around
// the current one (wrapping round when cyclic); scrolling, or a tap on an item, moves the current
// item, and the changing listeners are told.
package com.nd.social.wheelview.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.social.wheelview.wheel.adapter.WheelViewAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
    private WheelViewAdapter mAdapter;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();
    private int mVisibleItems = 3;
    private int mCurrentItem;
    private boolean mCyclic;

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setNeedShadow(boolean needShadow) {
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        mAdapter = adapter;
        mCurrentItem = Math.max(0, Math.min(mCurrentItem, adapter.getItemsCount() - 1));
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                layoutItems();
            }
        });
        layoutItems();
    }

    public void setVisibleItems(int count) {
        mVisibleItems = count;
        layoutItems();
    }

    public void setCyclic(boolean cyclic) {
        mCyclic = cyclic;
        layoutItems();
    }

    public int getCurrentItem() {
        return mCurrentItem;
    }

    public WheelViewAdapter getViewAdapter() {
        return mAdapter;
    }

    public void setCurrentItem(int index) {
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        int old = mCurrentItem;
        mCurrentItem = mCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(index, count - 1));
        layoutItems();
        if (old != mCurrentItem) {
            for (OnWheelChangedListener listener : new ArrayList<>(mChangingListeners)) {
                listener.onChanged(this, old, mCurrentItem);
            }
        }
    }

    public void setCurrentItem(int index, boolean animated) {
        setCurrentItem(index);
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
    }

    public void removeAllListener() {
        mChangingListeners.clear();
    }

    /** Moves the current item on by the number of items (over the time, in ms). */
    public void scroll(int itemsToScroll, int time) {
        setCurrentItem(mCurrentItem + itemsToScroll);
    }

    /** The room above the first shown item. */
    protected int getTopHeight() {
        return 0;
    }

    private void layoutItems() {
        removeAllViews();
        setPadding(getPaddingLeft(), getTopHeight(), getPaddingRight(), getPaddingBottom());
        int count = mAdapter == null ? 0 : mAdapter.getItemsCount();
        int first = mCurrentItem - mVisibleItems / 2;
        for (int i = first; i < first + mVisibleItems && count > 0; i++) {
            int index = mCyclic ? ((i % count) + count) % count : i;
            if (index >= 0 && index < count) {
                final int item = index;
                View view = mAdapter.getItem(index, null, this);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setCurrentItem(item);
                    }
                });
                view.setAlpha(index == mCurrentItem ? 1f : 0.4f);
                addView(view);
            }
        }
    }
}
