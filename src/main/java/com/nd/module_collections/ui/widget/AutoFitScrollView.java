/*
 * A ScrollView that takes its size from its first child, but snaps the height to one of two
 * resource dimensions. A child no taller than the minimum gets the minimum height, and any taller
 * child gets the maximum.
 */
package com.nd.module_collections.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.nd.app.factory.leadership.R;

/**
 * 根据内容高度取最小高度或最大高度的ScrollView
 */
public class AutoFitScrollView extends ScrollView {

    private int mMaxHeight = 0;
    private int mMinHeight = 0;

    public AutoFitScrollView(Context context) {
        super(context);
        init();
    }

    public AutoFitScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

    }

    public AutoFitScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        mMaxHeight = (int) getResources().getDimension(R.dimen.collections_edit_tag_max_height);
        mMinHeight = (int) getResources().getDimension(R.dimen.collections_edit_tag_min_height);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View childView = this.getChildAt(0);

        childView.measure(widthMeasureSpec, heightMeasureSpec);

        int childWidth = childView.getMeasuredWidth();
        int childHeight = childView.getMeasuredHeight();

        // Only two heights can result. With a minimum of 40 and a maximum of 120, a child of 30
        // gives 40, and children of 80 or 200 both give 120.
        if (childHeight <= mMinHeight) {
            childHeight = mMinHeight;
        } else if (childHeight > mMinHeight && childHeight < mMaxHeight) {
            childHeight = mMaxHeight;
        } else if (childHeight >= mMaxHeight) {
            childHeight = mMaxHeight;
        }
        setMeasuredDimension(childWidth, childHeight);
    }
}
