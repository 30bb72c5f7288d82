/*
 * Self-contained image attachment that inflates its own layout holding the image, GIF badge,
 * delete button, secret cover and lock checkbox. setAttachInfo resolves the image URL from the
 * config flags and applies size, scale and layout options. It then loads the picture through
 * Universal Image Loader and builds a fresh MultiMediaViewHanlder for the cover and checkbox. Taps
 * on the view itself and on the delete button go to the registered onAttachActionListener, and the
 * checkbox state is exposed as the lock flag. Call setMicroblogInfo before setAttachInfo, because
 * the handler is given mMicroblogInfo as it stands at that moment.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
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

public class AttachImageView extends RelativeLayout implements AttachViewFactory.AttachView,
		AttachViewFactory.OnSecretActionListener,View.OnClickListener {
	protected static final String TAG = "AttachImageView";
	protected ImageView mIvContent;
	protected AttachViewFactory.onAttachActionListener mAttachActionListener;
	protected ImageButton mIbDelete;
	protected MicroblogInfoExt mMicroblogInfo;
	protected SecretCoverView mViewSecretCover;
	protected ImageView mIvFlag;
	protected com.nd.android.weiboui.bean.AttachInfo mAttachInfo;
	/**
	 * Top margin in pixels, read once from the weibo_margin_xsmall dimension and applied when the
	 * config allows dragging.
	 */
	protected int mSpacing;
	protected CheckBox mCbsecret;
	protected AttachViewFactory.AttachViewConfig mAttachViewConfig;
	/**
	 * Replaced with a new instance on every setAttachInfo call rather than reused.
	 */
	protected MultiMediaViewHanlder multiMediaViewHanlder;
	protected MicroblogVisibility microblogVisibility;
	
	public AttachImageView(Context context) {
		this(context, null);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public AttachImageView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so init runs exactly once on every construction path.
	 */
	public AttachImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	protected void init(Context context) {
		inflate(getContext(), R.layout.weibo_view_attch_image, this);
		mViewSecretCover = (SecretCoverView)findViewById(R.id.view_coverage);
		mIvContent = (ImageView)findViewById(R.id.ivContent);
		mIvFlag = (ImageView)findViewById(R.id.ivFlag);
		mIbDelete = (ImageButton)findViewById(R.id.ibDelete);
		mCbsecret = (CheckBox)findViewById(R.id.iv_secret);
		// The checkbox gets this listener, but its id is iv_secret, so onClick takes neither
		// branch for it; checked changes come through setOnLockCbCheckdListener instead.
		mCbsecret.setOnClickListener(this);
		setOnClickListener(this);
		mIbDelete.setOnClickListener(this);
		mSpacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
		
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
		
		// The delete button shows only in edit mode, whatever isLocal says.
		mIbDelete.setVisibility(mAttachViewConfig.isEditMode?View.VISIBLE:View.GONE);
		mIvContent.setTag(url);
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
		if( mAttachViewConfig.ifCouldDrag ){
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			lp.setMargins(0, mSpacing, 0, 0);
			setLayoutParams(lp);
		}
		
		// Runs after the size overrides and swaps in match-parent params, so in multi-picture
		// templates the config's width and height have no effect.
		if(mAttachViewConfig.isMultiPicTemplate){
			LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			mIvContent.setLayoutParams(lp);
		}
		
		if(ImageUtils.isGifForWeibo( mAttachInfo.imageExt, mAttachInfo.getUri())){
			mIvFlag.setVisibility(View.VISIBLE);
		}else{
			mIvFlag.setVisibility(View.GONE);
		}
		ImageLoader.getInstance().displayImage(url, mIvContent,GlobalSetting.getWeiboCacheOpt());
		microblogVisibility = mAttachInfo.getMicroblogVisibility();
		
		multiMediaViewHanlder = new MultiMediaViewHanlder(mViewSecretCover, mCbsecret, mIvContent, microblogVisibility, mMicroblogInfo, attachInfo, getContext());
		multiMediaViewHanlder.handleMultiMediaAttachViewSecret();
	}

	@Override
	public void onClick(View v) {
		// With no listener registered, every click is ignored.
		if( mAttachActionListener!=null )
		{
			int id = v.getId();
			// NO_ID is treated as a tap on the whole attachment; if the listener returns false,
			// the local onAttachItemClick fallback runs.
			if(id == View.NO_ID){
				if( !mAttachActionListener.onAttachItemClick(this,mAttachInfo) )
					onAttachItemClick();
			}else if(id == R.id.ibDelete){
				mAttachActionListener.onAttachDelete(mAttachInfo);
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
		// Only swaps the stored attachment; nothing is reloaded or redrawn.
		this.mAttachInfo = mAttachInfo;
	}
	@Override
	public boolean secrectLock() {
		return  mCbsecret.isChecked();
	}

	@Override
	public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) 
	{
		mCbsecret.setTag(MicroblogComposeActivity.CB_CLICK);
		mCbsecret.setOnCheckedChangeListener(onCheckedChangeListener);
	}
	
}
