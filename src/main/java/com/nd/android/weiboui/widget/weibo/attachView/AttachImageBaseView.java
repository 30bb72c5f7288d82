/*
 * Abstract base for weibo image attachments built on the inherited AttachView.
 * addAddationChildView lays a hidden GIF badge over the content image. setAttachInfo picks a URL
 * from the config flags, then sizes and scales the image and toggles the badge. It then loads the
 * picture through Universal Image Loader and passes visibility and attachment data to a
 * MultiMediaViewHanlder. Subclasses supply that handler through getMultiMediaViewHandler, and can
 * add views through the addVsContainer and updateChildView hooks, which run before the badge is
 * added and before the image load.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import utils.LanguageUtils;

public abstract class AttachImageBaseView extends AttachView implements AttachViewFactory.AttachView, AttachViewFactory.OnSecretActionListener,View.OnClickListener{

	/**
	 * Created on the first setAttachInfo call and reused afterwards; later calls only refresh its
	 * parameters through setParam.
	 */
	protected MultiMediaViewHanlder mMultiMediaViewHanlder;
	protected ImageView mIvFlag;
	protected AttachViewFactory.AttachViewConfig mAttachViewConfig;
	protected MicroblogVisibility mMicroblogVisibility;
	
	public AttachImageBaseView(Context context) {
		super(context);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public AttachImageBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public AttachImageBaseView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	
	@Override
	protected void addAddationChildView() {
		// Runs first, so any views a subclass adds here come before the badge in child order and
		// are drawn beneath it.
		addVsContainer();
		mIvFlag = new ImageView(getContext());
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Anchoring to mIvContent's id pins the badge to the image's bottom-right corner, so
		// mIvContent must already exist with an id when this runs.
		lp.addRule(RelativeLayout.ALIGN_BOTTOM,mIvContent.getId());
		lp.addRule(RelativeLayout.ALIGN_RIGHT,mIvContent.getId());
		if(LanguageUtils.isArabic()){
			lp.addRule(RelativeLayout.ALIGN_END, mIvContent.getId());
		}
		mIvFlag.setLayoutParams(lp);
		mIvFlag.setImageResource(R.drawable.weibo_gif_sign);
		mIvFlag.setVisibility(View.GONE);
		addView(mIvFlag);		
	}

	protected void addVsContainer() {
		
	}
	
	@Override
	public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo attachInfo,AttachViewFactory.AttachViewConfig attachViewConfig){
		if(attachInfo==null||attachViewConfig==null){
			return;
		}
		mAttachInfo = attachInfo;
		mAttachViewConfig=attachViewConfig;
		String url = null;
		if( mAttachViewConfig.isEditMode||mAttachViewConfig.isLocal ){
			url = "file://" + attachInfo.getUri();
		}
		else if(mAttachViewConfig.isInDetail){
			if(attachViewConfig.isSingleItem){
				url = attachInfo.getImageOriginal();
			}else{
				url = attachInfo.getImageThumbUrlWithJpg();
			}
		}
		else{
			url = attachInfo.getImageThumbUrlWithJpg();
		}
		mIvContent.setTag(url);
		// Only positive sizes override the layout; 0 or a negative value keeps the existing width
		// or height.
		if( mAttachViewConfig.width>0 )
			mIvContent.getLayoutParams().width = attachViewConfig.width;
		if( mAttachViewConfig.height>0 )
			mIvContent.getLayoutParams().height = attachViewConfig.height;
		if( mAttachViewConfig.scaleType!=null ){
			mIvContent.setScaleType(attachViewConfig.scaleType);
		}
		else{
			mIvContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		if(ImageUtils.isGifForWeibo( mAttachInfo.imageExt, mAttachInfo.getUri())){
			mIvFlag.setVisibility(View.VISIBLE);
		}else{
			mIvFlag.setVisibility(View.GONE);
		}
		if( mAttachViewConfig.ifCouldDrag ){
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, mSpacing, 0, 0);
			setLayoutParams(lp);
		}
		
		// Comes after the size overrides and replaces the image's layout params as a whole, so in
		// multi-picture templates any width or height set above is discarded.
		if(mAttachViewConfig.isMultiPicTemplate){
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			mIvContent.setLayoutParams(lp);
		}
		updateChildView();
		ImageLoader.getInstance().displayImage(url, mIvContent,GlobalSetting.getWeiboCacheOpt());
		// Assigned before the handler is created, because subclasses read mMicroblogVisibility
		// while building it in getMultiMediaViewHandler.
		mMicroblogVisibility = mAttachInfo.getMicroblogVisibility();
		if(mMultiMediaViewHanlder==null){
			mMultiMediaViewHanlder = getMultiMediaViewHandler();
		}
		mMultiMediaViewHanlder.setParam(mMicroblogVisibility, mMicroblogInfo, attachInfo);
		mMultiMediaViewHanlder.handleMultiMediaAttachViewSecret();
	}
	
	protected void updateChildView() {
		
	}

	protected abstract MultiMediaViewHanlder getMultiMediaViewHandler();
}
