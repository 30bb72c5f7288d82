/*
 * Displays a microblog whose body carries images, audio or video by attaching a
 * MicroblogMultiMediaHolder to the view's dynamic root. The base MicroblogView drives the
 * lifecycle: _initView builds the holder, and each content update hands the current microblog to
 * it. For locked or private content, the same visibility is stamped on every attachment before the
 * holder is told, so pictures and A/V items agree on what is hidden.
 */
package com.nd.android.weiboui.widget.weibo;

import android.content.Context;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.widget.weibo.viewHolder.MicroblogMultiMediaHolder;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

/**
 *  支持图片的微博
 *
 */

public class MultiMediaMicroblogView extends MicroblogView {
    private static final String TAG = MultiMediaMicroblogView.class.getSimpleName();

    /** 微博图片及AV组件 */
    protected MicroblogMultiMediaHolder mImageHolder;




    public MultiMediaMicroblogView( Context context , ViewConfig viewConfig)
    {
        super(context, viewConfig);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void _initView(){
        // The holder is created with the detail flag so it can size media for the detail or list
        // layout.
        mImageHolder = new MicroblogMultiMediaHolder(mContext, getDynamicRoot(),mIsInMicroblogDetail);
    }

    @Override
    protected void updateContentViewStub(){
        super.updateContentViewStub();
        // The super call runs first, so the base content is refreshed before the media part is
        // redrawn from the same mMicroblogInfo.
        mImageHolder.updateView(mMicroblogInfo);
    }

    /*******************************************************************************************************
     *                           微播--私密分隔功能
     ******************************************************************************************************/

    public void initSecretViewMultiMedia(List<AttachInfo> attachInfoList,List<AttachInfo> avAttachInfoList){

        // One visibility value is computed per microblog and shared by every attachment in both
        // lists; null lists are skipped.
        MicroblogVisibility visibility = SecretUnlockManager.getMicroblogVisibility(mMicroblogInfo);
        if (attachInfoList != null){
            for (AttachInfo attachInfo : attachInfoList){
                attachInfo.setMicroblogVisibility(visibility);
            }
        }
        if (avAttachInfoList != null){
            for (AttachInfo attachInfo : avAttachInfoList){
                attachInfo.setMicroblogVisibility(visibility);
            }
        }

        // The holder is called even when both lists are null.
        mImageHolder.initSecretViewMultiMedia(attachInfoList, avAttachInfoList);
    }


    /**
     *  更新私密分隔显示
     */
    @Override
    protected void updateInitSecretView(){
        super.updateInitSecretView();
        // Both attachment lists are rebuilt from the current microblog on each refresh instead of
        // being kept between calls.
        initSecretViewMultiMedia(AttachInfo.generateAttchInfoList(mMicroblogInfo), AttachInfo.generateAVattchInfoList(mMicroblogInfo));
    }
}
