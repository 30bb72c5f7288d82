// Stand-in for the maker's wheel view library: shows the adapter's items a few at a time around
// the current one (wrapping round when cyclic); scrolling moves the current item on.
package com.nd.social.wheelview.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.nd.social.wheelview.wheel.adapter.AbstractWheelAdapter;
import com.nd.social.wheelview.wheel.listener.OnWheelChangedListener;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends LinearLayout {
    private AbstractWheelAdapter mAdapter;
    private int mVisibleItems = 3;
    private int mCurrentItem;
    private boolean mCyclic;
    private final List<OnWheelChangedListener> mChangingListeners = new ArrayList<>();

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setOrientation(VERTICAL);
    }

    public void setNeedShadow(boolean needShadow) {
    }

    public void setViewAdapter(AbstractWheelAdapter adapter) {
        mAdapter = adapter;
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

    /** Told each time the current item changes. */
    public void addChangingListener(OnWheelChangedListener listener) {
        mChangingListeners.add(listener);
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
                addView(mAdapter.getItem(index, null, this));
            }
        }
    }
}
