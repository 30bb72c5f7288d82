/*
 * Forwarded microblog view that shows the root microblog's vote in the forward content area
 * through a MicroblogVoteHolder. The holder is created after the base views and is refreshed with
 * the view config once the base class has resolved the root microblog.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;
import com.nd.sdp.imapp.fix.Hack;

public final class ForwardVoteMicroblogView extends ForwardMicroblogView {

    private static final String TAG = "ForwardVote";

    private MicroblogVoteHolder mVoteHolder;

    public ForwardVoteMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView() {
        super._initView();
        mVoteHolder = new MicroblogVoteHolder(mContext, getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();
        mVoteHolder.update(mRootMicroblogInfo, mViewConfig);
    }

}
