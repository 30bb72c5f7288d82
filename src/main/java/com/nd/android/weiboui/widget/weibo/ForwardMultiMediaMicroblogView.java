/*
 * Forwarded microblog view that shows the root microblog's media in the forward content area
 * through a MicroblogMultiMediaHolder. The holder is created after the base views, with the
 * detail-page flag, and is refreshed after the base class has resolved the root microblog.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogMultiMediaHolder;
import com.nd.sdp.imapp.fix.Hack;

public class ForwardMultiMediaMicroblogView extends ForwardMicroblogView {

    private static final String TAG = ForwardMultiMediaMicroblogView.class.getSimpleName();

    protected MicroblogMultiMediaHolder mImageHolder;

    public ForwardMultiMediaMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView() {
        super._initView();
        mImageHolder = new MicroblogMultiMediaHolder(mContext, getForwardDynamicRoot(),mIsInMicroblogDetail);
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();
        mImageHolder.updateView(mRootMicroblogInfo);
    }

}
