/*
 * Shows a praise notice for a vote microblog. A MicroblogVoteHolder is attached to the forward
 * area and updated with the praised root microblog and the view config after the inherited praise
 * content is refreshed.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 投票的微博
 *
 *
 */

public  final class PraiseVoteMicroblogView extends PraiseMicroblogView
{

    private static final String TAG = PraiseVoteMicroblogView.class.getSimpleName();
    /** 投票组件 */
    private MicroblogVoteHolder mVoteHolder ;



    public PraiseVoteMicroblogView( Context context , ViewConfig viewConfig)
    {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView(){
        super._initView();
        // It must follow super._initView() so the forward root exists.
        mVoteHolder = new MicroblogVoteHolder( mContext, this.getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViewStub(){
        super.updateContentViewStub();
        // The root microblog may be null here if the praised post is lost.
        mVoteHolder.update(mRootMicroblogInfo,mViewConfig);
    }

}
