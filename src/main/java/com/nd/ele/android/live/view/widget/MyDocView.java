/*
 * Wraps a CustomGsDocView with a loading image and text from one layout; showLoading and
 * showContent only toggle those two overlays and leave the document view alone.
 */
package com.nd.ele.android.live.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;

/**
 * 文档播放器
 */
public class MyDocView extends RelativeLayout {
    private CustomGsDocView mDocView;
    private ImageView mIvLoading;
    private TextView mTvLoading;

    /**
     * Only a Context constructor exists, so the view is built in code; XML inflation needs a
     * Context and AttributeSet constructor.
     */
    public MyDocView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_live_view_my_doc, this, true);
        mDocView = (CustomGsDocView) findViewById(R.id.gdv_doc);
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        mTvLoading = (TextView) findViewById(R.id.tv_loading);
    }

    public CustomGsDocView getDocView() {
        return mDocView;
    }

    /**
     * 显示内容
     */
    public void showContent() {
        mIvLoading.setVisibility(GONE);
        mTvLoading.setVisibility(GONE);
    }

    /**
     * 显示loading页面
     */
    public void showLoading() {
        mIvLoading.setVisibility(VISIBLE);
        mTvLoading.setVisibility(VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The inner document view gets the same visibility value, so it is hidden and shown
        // together with this wrapper.
        mDocView.setVisibility(visibility);
    }
}
