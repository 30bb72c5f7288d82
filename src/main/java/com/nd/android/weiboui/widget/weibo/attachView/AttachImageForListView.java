/*
 * List-page image attachment that adds a full-size SecretCoverView on top of the base view's image
 * and GIF badge, and gives it to the MultiMediaViewHanlder that the base class creates.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 微博列表非详情页的图片组件
 */
public class AttachImageForListView extends AttachImageBaseView {
	
	protected SecretCoverView mViewSecretCover;

	public AttachImageForListView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AttachImageForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttachImageForListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}	
	
	@Override
	protected void addAddationChildView() {
		super.addAddationChildView();
		// Added after the base children, so it is drawn above both the image and the badge; it
		// stretches between the image's top and bottom edges and starts hidden.
		mViewSecretCover = new SecretCoverView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
		lp.addRule(RelativeLayout.ALIGN_BOTTOM, mIvContent.getId());
		lp.addRule(RelativeLayout.ALIGN_TOP, mIvContent.getId());
		mViewSecretCover.setLayoutParams(lp);
		mViewSecretCover.setVisibility(View.GONE);
		addView(mViewSecretCover);
	}
	
	

	@Override
	protected MultiMediaViewHanlder getMultiMediaViewHandler() {
		// No checkbox is passed here; the visibility, microblog and attachment values are those
		// the base setAttachInfo assigned just before calling this.
		return new MultiMediaViewHanlder(mViewSecretCover, mIvContent, mMicroblogVisibility, mMicroblogInfo, mAttachInfo,  mContext);
	}

}
