/*
 * Base for video attachment tiles built in code on a RelativeLayout. During construction the
 * parent calls initView and then addAddationChildView, which add the thumbnail, a centred play
 * icon, a bottom-right size label and the long-press handler. setAttachInfo binds one attachment
 * in a fixed order: updateChildView lets the subclass pick up its own fields, resetView refreshes
 * the icon, thumbnail and size and then calls resetChildView, and a local-path lookup is started.
 * Finally the secret state goes to a MultiMediaViewHanlder that is created on the first bind and
 * reused afterwards. setMicroblogInfo must come before setAttachInfo, because the handler receives
 * mMicroblogInfo at bind time.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

import utils.LanguageUtils;

/**
 * 视频控件的基类
 */
public abstract class AttachVideoBaseView extends AttachView {
	/**
	 * Supplies the thumbnail size and scale type, and the isLocal and isEditMode flags read by the
	 * cache check and the save action. It stays null until the first setAttachInfo call with two
	 * non-null arguments.
	 */
	protected AttachViewFactory.AttachViewConfig mAttachViewConfig;
	protected ImageView mIvPlay;
	protected TextView mSizeTv;
	protected MicroblogVisibility mMicroblogVisibility;
	/**
	 * The subclass builds it on the first bind, and later binds only reset its parameters, so any
	 * subclass views it wraps must exist before setAttachInfo runs.
	 */
	protected MultiMediaViewHanlder mMultiMediaViewHanlder;

	public AttachVideoBaseView(Context context) {
		super(context);
	}

	public AttachVideoBaseView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttachVideoBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo attachInfo, AttachViewFactory.AttachViewConfig attachViewConfig) {
		// If either argument is null, the view keeps showing whatever it was last bound to.
		if (attachInfo == null || attachViewConfig == null) {
			return;
		}
		mAttachInfo = attachInfo;
		mAttachViewConfig = attachViewConfig;
		updateChildView();			
		// The tag holds the same thumbnail address that showThumb loads, resolved from this
		// attachment and config.
		mIvContent.setTag(PhotoViewUtil.getVideoThumb(mAttachInfo, mAttachViewConfig));			
		resetView();
		
		// The callback may fire later; it only stores the local path on the attach info it was
		// queried for, which the save action reads.
		WeiboUtil.queryResultSet(mAttachInfo.getUri(), new WeiboUtil.QueryResultCallback()
		{
			@Override
			public void OnQueryResult(String localPath) {
				attachInfo.setAudioOrVideoLocalStorageUri(localPath);	
			}
		});
		
		mMicroblogVisibility = mAttachInfo.getMicroblogVisibility();
		// Created only once per view instance; a rebind reuses it through setParam instead of
		// building a new one.
		if (mMultiMediaViewHanlder == null) {
			mMultiMediaViewHanlder = getMultiMediaViewHandler();
		}
		// mMicroblogInfo is passed as it stands at this moment, so it is still null if
		// setMicroblogInfo was never called.
		mMultiMediaViewHanlder.setParam(mMicroblogVisibility, mMicroblogInfo, attachInfo);
		mMultiMediaViewHanlder.handleMultiMediaAttachViewSecret();
	}
	
	@Override
	protected void initView() {
		// Replaces the parent's version: the image is WRAP_CONTENT instead of the fixed square,
		// and no content description is set.
		mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
		mIvContent = new ImageView(getContext());
		mIvContent.setId(R.id.attach_image_iv_content_id);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		mIvContent.setLayoutParams(lp);
		addView(mIvContent);
	}
	
	@Override
	protected void addAddationChildView() {
		// Children added later draw over earlier ones, so adding these after initView keeps the
		// play icon and size label above the thumbnail.
		addIvPlayView();
		addViewSizeView();
		setViewListener();
	}

	/**
	 * 设置videoView中某些View的listener
	 */
	protected void setViewListener() {
		// 设置长按视频查看操作
		setOnLongClickListener(new OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				return onVideoItemLongClick();
			}
		});
	}
	
	/**
	 * 添加video预览图标
	 */
	private void addIvPlayView() {
		mIvPlay = new ImageView(mContext);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		mIvPlay.setBackgroundResource(R.drawable.social_weibo_button_video);
		mIvPlay.setLayoutParams(lp);
		addView(mIvPlay);
	}
	
	/**
	 * 添加video大小指示
	 */
	private void addViewSizeView() {
		mSizeTv = new TextView(mContext);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	    // ALIGN_PARENT_RIGHT is always set; for Arabic the ALIGN_PARENT_END rule is added as well.
	    if (LanguageUtils.isArabic()) {
	        lp.addRule(RelativeLayout.ALIGN_PARENT_END);
	    }
		int size = mContext.getResources().getDimensionPixelSize(R.dimen.weibo_margin_xsmall);
		mSizeTv.setPadding(size, size, size, size);
		mSizeTv.setTextColor(mContext.getResources().getColor(R.color.weibo_video_size));
		// The dimension is already resolved to pixels, so the size is applied in raw pixel units
		// and not scaled again.
		mSizeTv.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelSize(R.dimen.weibo_video_size));
		mSizeTv.setVisibility(View.VISIBLE);
		mSizeTv.setLayoutParams(lp);
		addView(mSizeTv);
	}
	
	private void resetView() {
		// The play icon is made visible again on every bind, whatever state it was left in.
		mIvPlay.setVisibility(View.VISIBLE);
		showThumb();
		mSizeTv.setText(WeiboUtil.formatMediaSize(mAttachInfo.size));
		// Runs last, so the subclass sees the base icon, thumbnail and size already filled in.
		resetChildView();
	}

	// 各个子类，完成自身差异化的赋页。　在resetView()中被调用，此时基类中的基本内容已经被填充，因此在执行这个抽象方法时，已经为子类的差异化刷新做好准备
	protected abstract void resetChildView();

	// 更新子类成员变量，这里个取得具体类型的子类成员变量，在setAttachInfo中被调用　　
	protected abstract void updateChildView();

	private void showThumb() {
		mIvContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A width or height of zero or less keeps the layout size from initView. For example,
		// width 300 and height 0 give a 300px-wide image that stays WRAP_CONTENT high.
		if (mAttachViewConfig.width > 0) {
			mIvContent.getLayoutParams().width = mAttachViewConfig.width;
		}
		if (mAttachViewConfig.height > 0) {
			mIvContent.getLayoutParams().height = mAttachViewConfig.height;
		}
		// FIT_CENTER is the default; a non-null scale type from the config overrides it.
		if (mAttachViewConfig.scaleType != null) {
			mIvContent.setScaleType(mAttachViewConfig.scaleType);
		}	
		ImageLoader.getInstance().displayImage(PhotoViewUtil.getVideoThumb(mAttachInfo, mAttachViewConfig),mIvContent,GlobalSetting.getWeiboCacheOpt());
	}
	
	/**
	 * 视频控件长按事件
	 */
	public boolean onVideoItemLongClick() {
		boolean ret = false;
		
		// When the video is not cached, no dialog appears and false is returned, so the long press
		// is not consumed.
		if (!WeiboUtil.isVideoCached(mAttachInfo, mAttachViewConfig.isLocal, mAttachViewConfig.isEditMode)) {
			return ret;
		}
		
		String saveAction = getContext().getString(R.string.weibo_save);
		String [] longClickActions;
		longClickActions = new String[] {saveAction};
		
		// The dialog lists the single save entry plus a cancel button.
		new MaterialDialog.Builder(getContext()).items(longClickActions)
			.itemsCallback(new MaterialDialog.ListCallback() {
				@Override
				public void onSelection(MaterialDialog materialDialog, View view,
						int position, CharSequence itemName) {
					// The item is matched by its text rather than by position.
					if (itemName.equals(saveAction)) {
						WeiboUtil.saveVideo(getContext(), mAttachInfo, mAttachViewConfig.isLocal, mAttachViewConfig.isEditMode);
					}
				}}).negativeText(R.string.weibo_cancel).build().show();
		
		// Returning true marks the long press as consumed once the dialog is shown.
		ret = true;			
		return ret;
	}

	// 提供差异化的MultiMediaViewHanlder, 在setAttachInfo中被调用
	protected abstract MultiMediaViewHanlder getMultiMediaViewHandler();
	
}
