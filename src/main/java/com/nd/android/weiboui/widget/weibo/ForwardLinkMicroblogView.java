/*
 * Forwarded microblog view that adds a link preview for the root microblog inside the lazily
 * inflated forward content area. The preview is built after the base views exist and is refreshed
 * after the base class has resolved the root microblog.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public class ForwardLinkMicroblogView extends ForwardMicroblogView {

    private static final String TAG = ForwardLinkMicroblogView.class.getSimpleName();

    private MicroblogLinkView mMicroblogLinkView;

    public ForwardLinkMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView() {
        super._initView();
        mMicroblogLinkView = new MicroblogLinkView(mContext, (ViewGroup) getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();
        // 更新动态部分View
        mMicroblogLinkView.updateView(mRootMicroblogInfo);
    }


}
