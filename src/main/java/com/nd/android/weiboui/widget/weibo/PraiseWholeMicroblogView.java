/*
 * Shows a general praise notice covering both media and vote content. It adds a vote holder on top
 * of the inherited media holder in the same forward area, and each update refreshes the media
 * content before the vote content for the praised root microblog.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 通用的赞微博
 *
 */

public final class PraiseWholeMicroblogView extends PraiseMultiMediaMicroblogView {
    private static final String TAG = PraiseWholeMicroblogView.class.getSimpleName();

    /** 投票组件 */
    private MicroblogVoteHolder mVoteHolder ;

    public PraiseWholeMicroblogView( Context context , ViewConfig viewConfig) {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView(){
        super._initView();
        // The vote holder is created after the parent's media holder in the same forward
        // container.
        mVoteHolder = new MicroblogVoteHolder( mContext, this.getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViewStub(){
        super.updateContentViewStub();
        // The super call runs first, so the media holder updates before the vote holder.
        mVoteHolder.update(mRootMicroblogInfo,mViewConfig);
    }
}
