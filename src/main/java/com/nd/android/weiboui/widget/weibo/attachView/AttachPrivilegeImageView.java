/*
 * FrameLayout variant of the image attachment that inflates a privilege layout with the image, GIF
 * badge, a stroke container, secret cover and lock checkbox. setAttachInfo resolves the URL, sizes
 * and scales the image and toggles the badge. It then loads the image with Universal Image Loader
 * and runs a fresh MultiMediaViewHanlder over the cover and checkbox. Unlike AttachImageView it
 * has no delete button and no drag layout. refreshPicInLocalTemplateMode swaps the picture
 * afterwards, and showStokeLayout and hideStokeLayout toggle the stroke container.
 * setMicroblogInfo should come before setAttachInfo, because the handler receives mMicroblogInfo
 * as it stands then.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 自定义组件 - 附件ImageView
 */

public class AttachPrivilegeImageView extends FrameLayout implements AttachViewFactory.AttachView, AttachViewFactory.OnSecretActionListener,View.OnClickListener{

	protected static final String TAG = "AttachPrivilegeImageView";
	protected ImageView mIvContent;
	protected AttachViewFactory.onAttachActionListener mAttachActionListener;
	protected com.nd.android.weiboui.bean.AttachInfo mAttachInfo;
	protected int mSpacing;
	protected CheckBox mCbsecret;
	protected AttachViewFactory.AttachViewConfig mAttachViewConfig;
	/**
	 * Stroke container, shown or hidden only through showStokeLayout and hideStokeLayout.
	 */
	protected FrameLayout mIvContainer;
	private MicroblogInfoExt mMicroblogInfo;
	private SecretCoverView mViewSecretCover;
	protected ImageView mIvFlag;
	private MicroblogVisibility microblogVisibility;
	
	public AttachPrivilegeImageView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AttachPrivilegeImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachPrivilegeImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		inflate(getContext(), R.layout.weibo_view_attach_privilege_image, this);
		mIvContent = (ImageView)findViewById(R.id.ivContent);
		mIvFlag = (ImageView)findViewById(R.id.ivFlag);
		mIvContainer = (FrameLayout)findViewById(R.id.stoke_container);
		setOnClickListener(this);
		mSpacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
		
		mViewSecretCover = (SecretCoverView)findViewById(R.id.view_coverage);
		mCbsecret = (CheckBox)findViewById(R.id.iv_secret);
		// Only the view itself and the checkbox get click listeners; the checkbox's id is
		// iv_secret, so onClick does nothing for it.
		mCbsecret.setOnClickListener(this);
	}

	@Override
	public void setMicroblogInfo( MicroblogInfoExt microblogInfo )
	{
		this.mMicroblogInfo = microblogInfo;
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
		// Only positive config sizes override the inflated layout's width and height.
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
		
		// Applied after the size overrides, so match-parent params replace any configured width or
		// height.
		if(mAttachViewConfig.isMultiPicTemplate){
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			mIvContent.setLayoutParams(lp);
		}
		
		if(ImageUtils.isGifForWeibo( mAttachInfo.imageExt, mAttachInfo.getUri())){
			mIvFlag.setVisibility(View.VISIBLE);
		}else{
			mIvFlag.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(url, mIvContent,GlobalSetting.getWeiboCacheOpt());
		microblogVisibility = mAttachInfo.getMicroblogVisibility();
				
		// A new handler is built on each call and kept only in this local variable.
		MultiMediaViewHanlder multiMediaViewHanlder= new MultiMediaViewHanlder(mViewSecretCover,mCbsecret,mIvContent,microblogVisibility,mMicroblogInfo,attachInfo, getContext());
		multiMediaViewHanlder.handleMultiMediaAttachViewSecret();
		
	}
	
	
	
	/**
	 * Must follow a successful setAttachInfo, since it dereferences mAttachInfo and
	 * mAttachViewConfig; a null or empty uri is ignored.
	 */
	public void refreshPicInLocalTemplateMode(String uri){
		if(!TextUtils.isEmpty(uri)){
			mAttachInfo.setUri(uri);
			// The stored uri always changes, but the image reloads only in edit or local mode;
			// otherwise the previous picture stays on screen until setAttachInfo runs again.
			if(mAttachViewConfig.isEditMode||mAttachViewConfig.isLocal){
				String url = "file://" + uri;
				ImageLoader.getInstance().displayImage(url, mIvContent,GlobalSetting.getWeiboCacheOpt());
			}
			// Rechecked because the new uri can change whether the attachment counts as a GIF.
			if(ImageUtils.isGifForWeibo( mAttachInfo.imageExt, mAttachInfo.getUri())){
				mIvFlag.setVisibility(View.VISIBLE);
			}else{
				mIvFlag.setVisibility(View.GONE);
			}
		}
	}
	
	public void showStokeLayout(){
		mIvContainer.setVisibility(View.VISIBLE);
	}
	
	public void hideStokeLayout(){
		mIvContainer.setVisibility(View.GONE);
	}
	

	@Override
	public void onClick(View v) {
		if( mAttachActionListener!=null )
		{
			int id = v.getId();
			// NO_ID is treated as a tap on the whole attachment; when the listener returns false,
			// the empty local onAttachItemClick runs instead. Other ids are ignored, and nothing
			// happens without a listener.
			if(id == View.NO_ID){
				if( !mAttachActionListener.onAttachItemClick(this,mAttachInfo) )
					onAttachItemClick();
			}
		}
	}

	@Override
	public void setAttachActionListener(AttachViewFactory.onAttachActionListener AttachActionListener) {
		mAttachActionListener = AttachActionListener;
	}
	
	@Override
	public void onAttachItemClick(){
		
	}

	/**
	 * @return the mAttachInfo
	 */
	public com.nd.android.weiboui.bean.AttachInfo getAttachInfo() {
		return mAttachInfo;
	}

	/**
	 * @param mAttachInfo the mAttachInfo to set
	 */
	public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo mAttachInfo) {
		// Only replaces the stored attachment without redrawing; refreshPicInLocalTemplateMode
		// then writes its uri into this new object.
		this.mAttachInfo = mAttachInfo;
	}
	
	
	@Override
	public boolean secrectLock() {
		// No separate lock field exists; the lock flag is read straight from the checkbox.
		return  mCbsecret.isChecked();
	}

	@Override
	public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) 
	{
		mCbsecret.setTag(MicroblogComposeActivity.CB_CLICK);
		mCbsecret.setOnCheckedChangeListener(onCheckedChangeListener);
	}
	
	
}
