/*
 * Microblog view that shows a link preview for the microblog itself, not for a forwarded root, in
 * the base view's dynamic content area. The preview is built after the base views and is refreshed
 * after the base content update.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public class LinkMicroblogView extends MicroblogView {

    private static final String TAG = LinkMicroblogView.class.getSimpleName();

    private MicroblogLinkView mMicroblogLinkView;

    public LinkMicroblogView(Context context, ViewConfig viewConfig) {
        super(context, viewConfig);
        if(Boolean.FALSE){
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView() {
        super._initView();
        mMicroblogLinkView = new MicroblogLinkView(mContext, (ViewGroup) getDynamicRoot());
    }

    @Override
    protected void updateContentViewStub() {
        super.updateContentViewStub();
        mMicroblogLinkView.updateView(mMicroblogInfo);
    }
}
