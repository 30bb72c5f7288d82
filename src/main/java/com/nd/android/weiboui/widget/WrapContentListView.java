package com.nd.android.weiboui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/** A list inside a scrolling page: with all rows explained it is as high as all its rows. */
public class WrapContentListView extends ListView {
    private boolean mIsAllExplain;

    public WrapContentListView(Context context) {
        super(context);
    }

    public WrapContentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WrapContentListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setIsAllExplain(boolean isAllExplain) {
        mIsAllExplain = isAllExplain;
        // Asks for a new measure so the height follows the flag at once.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mIsAllExplain) {
            // A huge AT_MOST lets the list measure all its rows. The value is shifted by 2 because
            // a MeasureSpec keeps its mode in the top two bits. Without the flag, an unbounded
            // parent leaves the list about one row high.
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
