/*
 * Wraps a GSVideoView with a loading image and text from one layout, and forwards visibility
 * changes to the video view.
 */
package com.nd.ele.android.live.view.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gensee.view.GSVideoView;
import com.nd.app.factory.leadership.R;

/**
 * 视频播放器
 */
public class MyVideoView extends RelativeLayout {
    private GSVideoView mVideoView;
    private ImageView mIvLoading;
    private TextView mTvLoading;

    /**
     * Built in code only, since there is no Context and AttributeSet constructor for XML
     * inflation.
     */
    public MyVideoView(@NonNull Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ele_live_view_my_video, this, true);
        mVideoView = (GSVideoView) findViewById(R.id.gvv_video);
        mIvLoading = (ImageView) findViewById(R.id.iv_loading);
        mTvLoading = (TextView) findViewById(R.id.tv_loading);
    }

    public GSVideoView getVideoView() {
        return mVideoView;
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
        // Unlike the document wrapper, loading here also calls renderDefault on the video view;
        // showContent does not undo it.
        mVideoView.renderDefault();
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Keeps the video view's visibility equal to the wrapper's.
        mVideoView.setVisibility(visibility);
    }
}
