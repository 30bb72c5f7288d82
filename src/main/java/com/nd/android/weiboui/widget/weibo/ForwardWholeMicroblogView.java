/*
 * Forwarded microblog view that shows both the root microblog's media, handled by its parent
 * class, and its vote. The vote holder is built in the same cached forward content area as the
 * media holder, and both are refreshed in turn after the root microblog is resolved.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogVoteHolder;
import com.nd.sdp.imapp.fix.Hack;

public final class ForwardWholeMicroblogView extends ForwardMultiMediaMicroblogView {

    private static final String TAG = ForwardWholeMicroblogView.class.getSimpleName();

    private MicroblogVoteHolder mVoteHolder;

    public ForwardWholeMicroblogView(Context context, ViewConfig viewConfig) {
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
