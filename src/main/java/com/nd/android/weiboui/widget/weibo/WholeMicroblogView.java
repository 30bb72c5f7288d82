/*
 * A multimedia microblog card that also shows vote statistics. It attaches a MicroblogVoteHolder
 * to the dynamic root in _initView and refreshes it from the current microblog and view config
 * after each content-stub update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;

/**
 * Descrption：整体多媒体视图
 */
public final class WholeMicroblogView extends MultiMediaMicroblogView {
    private MicroblogVoteHolder mVoteHolder;

    public WholeMicroblogView(Context context, ViewConfig viewConfig) {super(context, viewConfig);}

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
