// Stand-in for the maker's hy commons widget: a title bar with a left button and a centre title.
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

public class SimpleHeader extends FrameLayout {

    private final ImageView mLeftView;
    private final TextView mCenterView;

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeftView = new ImageView(context);
        mLeftView.setVisibility(GONE);
        addView(mLeftView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.START | Gravity.CENTER_VERTICAL));
        mCenterView = new TextView(context);
        addView(mCenterView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void bindLeftView(int imageRes, String text, OnClickListener listener) {
        mLeftView.setImageResource(imageRes);
        mLeftView.setContentDescription(text);
        mLeftView.setOnClickListener(listener);
        mLeftView.setVisibility(VISIBLE);
    }

    public View getLeftView() {
        return mLeftView;
    }

    public void setCenterText(int textRes) {
        mCenterView.setText(textRes);
    }
}
