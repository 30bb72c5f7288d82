/*
 * Shows a praise notice for a microblog with images, audio or video. It attaches a
 * MicroblogMultiMediaHolder to the forward area, and on each update feeds it the praised root
 * microblog after the inherited praise content is refreshed; subclasses build on it.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogMultiMediaHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 赞图片微博
 *
 */

public class PraiseMultiMediaMicroblogView extends PraiseMicroblogView
{

    private static final String TAG = PraiseMultiMediaMicroblogView.class.getSimpleName();
    /** 微博图片及AV组件 */
    protected MicroblogMultiMediaHolder mImageHolder;


    public PraiseMultiMediaMicroblogView( Context context , ViewConfig viewConfig)
    {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView(){
        super._initView();

        // It is attached to the forward root, not the main dynamic root, because the media belongs
        // to the praised microblog.
        mImageHolder = new MicroblogMultiMediaHolder(mContext, getForwardDynamicRoot(),mIsInMicroblogDetail);
    }

    @Override
    protected void updateContentViewStub(){
        super.updateContentViewStub();
        // It may be passed null when the praised microblog is missing; the parent has already
        // shown the lost text by then.
        mImageHolder.updateView(mRootMicroblogInfo);
    }




}
