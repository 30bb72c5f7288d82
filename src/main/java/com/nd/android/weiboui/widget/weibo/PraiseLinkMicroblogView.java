/*
 * Shows a praise notice whose praised microblog is a link post, placing a MicroblogLinkView in the
 * forward area and filling it from the root microblog after the inherited praise content has been
 * updated.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

public class PraiseLinkMicroblogView extends PraiseMicroblogView
{

    private static final String TAG = PraiseLinkMicroblogView.class.getSimpleName();
    private MicroblogLinkView mMicroblogLinkView;


    public PraiseLinkMicroblogView( Context context , ViewConfig viewConfig)
    {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView(){
        super._initView();
        // It must run after super._initView() so the forward root container already exists.
        mMicroblogLinkView = new MicroblogLinkView(mContext, (ViewGroup) getForwardDynamicRoot());
    }

    @Override
    protected void updateContentViewStub(){
        super.updateContentViewStub();
        // It renders the root (praised) microblog, not the praise record.
        mMicroblogLinkView.updateView(mRootMicroblogInfo);
    }
}
