/*
 * An abstract square attachment tile for one audio item. setAttachInfo stores the attachment and
 * config, lets the subclass refresh its children and shows the duration. It records the local file
 * path for the attachment's URI through a query callback, then hands visibility and secret
 * handling to a MultiMediaViewHanlder that the subclass supplies. initView builds a centred
 * content icon on a fixed background colour, and addAddationChildView adds the duration label at
 * the top-left.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;

import utils.LanguageUtils;

/**
 * 单个音频的模板视图
 */
public abstract class AttachAudioBaseView extends SquareAttachView {
    protected AttachViewFactory.AttachViewConfig mAttachViewConfig;
    protected TextView mTvDuration;
    protected MicroblogVisibility mMicroblogVisibility;
    protected String mTmpFilePath;
    protected String mTaskId;


    protected MultiMediaViewHanlder mMultiMediaViewHanlder;

    public AttachAudioBaseView(Context context) {
        super(context);
    }

    public AttachAudioBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachAudioBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo attachInfo, AttachViewFactory.AttachViewConfig attachViewConfig) {
        // Both arguments must be non-null. Otherwise nothing changes and the previous attachment
        // stays shown.
        if (attachInfo != null && attachViewConfig != null) {
            mAttachInfo = attachInfo;
            mAttachViewConfig = attachViewConfig;

            updateChildView();

            // setDuration writes into mTvDuration, so addTvDuration must already have created it.
            setDuration();

            //查找 URI 对应的 结果
            WeiboUtil.queryResultSet(mAttachInfo.getUri(), new WeiboUtil.QueryResultCallback() {
                @Override
                public void OnQueryResult(String localPath) {
                    // The callback writes into the attachInfo argument captured here. A result
                    // that arrives after a later setAttachInfo call still lands on this earlier
                    // object.
                    attachInfo.setAudioOrVideoLocalStorageUri(localPath);
                }
            });

            // Cleared for each new attachment so a previous item's temp file and task id are not
            // carried over.
            mTmpFilePath = null;
            mTaskId = null;

            //初始化视图可见性
            mMicroblogVisibility = mAttachInfo.getMicroblogVisibility();

            // The handler is created once and reused across rebinds. setParam refreshes its inputs
            // each time.
            if(mMultiMediaViewHanlder == null) {
                mMultiMediaViewHanlder = getMultiMediaViewHandler();
            }

            // setParam must come first so the secret handling below works on this attachment's
            // values.
            mMultiMediaViewHanlder.setParam(mMicroblogVisibility, mMicroblogInfo, attachInfo);
            //处理数据以及界面显示
            mMultiMediaViewHanlder.handleMultiMediaAttachViewSecret();
        }
    }

    /**
     * 设置音频时长，并更新显示时长
     */
    protected void setDuration() {
        // Milliseconds become whole seconds by integer division, and negatives clamp to 0. For
        // example, 65400 ms shows as 65".
        long duration = Math.max(mAttachInfo.duration / 1000, 0);
        mTvDuration.setText(duration + "\"");
    }

    protected abstract void updateChildView();
    protected abstract MultiMediaViewHanlder getMultiMediaViewHandler();

    //添加音频图标
    @Override
    protected void initView() {
        mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);

        setAudioBackgroundColor(R.color.color14);

        mIvContent = new ImageView(getContext());
        mIvContent.setId(R.id.attach_image_iv_content_id);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        mIvContent.setLayoutParams(lp);

        addView(mIvContent);
    }

    //除了 ImageView 之外，其他需要专门添加的 ,mTvDuration
    @Override
    protected void addAddationChildView() {
        addTvDuration();
    }

    protected void setAudioBackgroundColor(@ColorRes int colorId) {
        setBackgroundColor(getResources().getColor(colorId));
    }


    /**
     * 设置文字显示时长
     */
    protected void addTvDuration() {
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mTvDuration = new TextView(mContext);
        lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        int resSize = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_margin_xsmall);
        lp.leftMargin = resSize;
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);

        // For Arabic the start rule and start margin are added alongside the left ones.
        if(LanguageUtils.isArabic()){
            lp.setMarginStart(resSize);
            lp.addRule(RelativeLayout.ALIGN_PARENT_START);
        }

        lp.topMargin = resSize;

        mTvDuration.setLayoutParams(lp);
        mTvDuration.setTextColor(mContext.getResources().getColor(R.color.color7));
        // The size is set in pixels because getDimensionPixelSize has already converted the
        // dimension. The default sp unit would scale it a second time.
        mTvDuration.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.weibo_audio_duration_text_size));
        mTvDuration.setVisibility(View.VISIBLE);
        addView(mTvDuration);
    }

}
