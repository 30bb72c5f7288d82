/*
 * A microblog card that adds vote statistics to the base view. It creates a MicroblogVoteHolder on
 * the dynamic root when the view is built, then refreshes it from the current microblog and view
 * config after each content-stub update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

/**
 * Descrption：投票微博视图
 */
public final class VoteMicroblogView extends MicroblogView {
    private static final String TAG = VoteMicroblogView.class.getSimpleName();

    private MicroblogVoteHolder mVoteHolder;

    public VoteMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
    }

    @Override
    protected void _initView() {
        super._initView();

        mVoteHolder = new MicroblogVoteHolder(mContext, getDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();

        //投票统计信息
        mVoteHolder.update(mMicroblogInfo, mViewConfig);
    }
}
