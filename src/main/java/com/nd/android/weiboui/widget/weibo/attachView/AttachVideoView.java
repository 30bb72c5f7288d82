/*
 * Video attachment view inflated from a layout, which can be edited or locked as well as shown.
 * init finds the thumbnail, play icon, delete button, size label, loading indicator, secret
 * checkbox and cover, and sends clicks on the view, the delete button and the checkbox to onClick.
 * setAttachInfo shows the delete button only in edit mode and refreshes the thumbnail and size. It
 * then starts the local-path lookup that saving depends on and builds a new MultiMediaViewHanlder
 * on every bind to set up the cover and checkbox. A long press offers to save the video once it is
 * cached.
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
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 显示视频附件<br>
 */
public class AttachVideoView extends RelativeLayout implements AttachViewFactory.AttachView,AttachViewFactory.OnSecretActionListener,View.OnClickListener {
	private static final String TAG = "AttachVideoView";
	
	/**
	 * Null until the first valid setAttachInfo call; showThumb and the long-press handler both
	 * read it.
	 */
	private AttachViewFactory.AttachViewConfig mAttachViewConfig;
	private AttachViewFactory.onAttachActionListener mAttachActionListener;
	private ImageButton mIbDelete;
	private ImageView mIvContent;
	private ImageView mIvPlay;
	private TextView mSizeTv;
	private NdLoading mNdLoading;
	private com.nd.android.weiboui.bean.AttachInfo mAttachInfo;
	private SecretCoverView mViewSecretCover;
	private CheckBox mCbsecret;
	/**
	 * Copied from the attachment on each bind and handed to the secret handler.
	 */
	private MicroblogVisibility microblogVisibility;
	
	/**
	 * @see MicroblogInfoExt
	 */
	private MicroblogInfoExt mMicroblogInfo;
	
	public AttachVideoView(Context context){
		this(context, null);
	}
	
	public AttachVideoView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	/**
	 * Both shorter constructors chain here, so init runs exactly once on every creation path.
	 */
	public AttachVideoView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		init();
	}
	
	private void init(){
		// The layout's children are inflated straight into this RelativeLayout, so every
		// findViewById below depends on those ids existing in weibo_view_attch_video.
		inflate(getContext(), R.layout.weibo_view_attch_video, this); 
		mIvContent = (ImageView)findViewById(R.id.ivContent);
		mIvPlay = (ImageView)findViewById(R.id.ivPlay);
		mIbDelete = (ImageButton)findViewById(R.id.ibDelete);
		mSizeTv = (TextView)findViewById(R.id.tv_vedio_size);
		mNdLoading = (NdLoading)findViewById(R.id.ndLoading);
		mCbsecret = (CheckBox)findViewById(R.id.iv_secret);
		mViewSecretCover = (SecretCoverView) findViewById(R.id.view_coverage);
		setOnClickListener(this);
		mIbDelete.setOnClickListener(this);
		
		
		// 设置长按视频查看操作
		setOnLongClickListener(new OnLongClickListener(){
			@Override
			public boolean onLongClick(View v) {
				return onVideoItemLongClick();
			}
		});
		
		// Clicks on the checkbox reach onClick but match neither branch there; changes to its
		// checked state go to the listener passed to setOnLockCbCheckdListener.
		mCbsecret.setOnClickListener(this);
	}
	
	@Override
	public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
		this.mMicroblogInfo = microblogInfo;
	}
	
	@Override
	public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo attachInfo,
			AttachViewFactory.AttachViewConfig attachViewConfig) {
		// If either argument is null, the previous binding stays on screen.
		if(attachInfo == null||attachViewConfig == null){
			return;
		}
		mAttachInfo = attachInfo;
		this.microblogVisibility = mAttachInfo.getMicroblogVisibility();
		MultiMediaViewHanlder mMultiMediaViewHanlder;
		mAttachViewConfig = attachViewConfig;
		// The delete button is shown only in edit mode and hidden with GONE otherwise, so it takes
		// no layout space.
		if(mAttachViewConfig.isEditMode){
			mIbDelete.setVisibility(View.VISIBLE);
		}else{
			mIbDelete.setVisibility(View.GONE);
		}
			
		mIvContent.setTag(PhotoViewUtil.getVideoThumb(mAttachInfo, mAttachViewConfig));
			
		resetView();
		
		// The result is written onto attachInfo rather than a view field, so a late answer still
		// lands on the attachment it was asked for.
		WeiboUtil.queryResultSet(mAttachInfo.getUri(), new WeiboUtil.QueryResultCallback()
		{
			@Override
			public void OnQueryResult(String localPath) {
				attachInfo.setAudioOrVideoLocalStorageUri(localPath);	
			}
		});
		
		// A new handler is made on every bind and gets both the cover and the checkbox, unlike the
		// list tile, which passes no checkbox.
		mMultiMediaViewHanlder = new MultiMediaViewHanlder(mViewSecretCover,mCbsecret,null,microblogVisibility,mMicroblogInfo, attachInfo, getContext());
		mMultiMediaViewHanlder.handleMultiMediaAttachViewSecret();
		
	}
	
	@Override
	public void onClick(View v) {
		// Without a listener, a click on the delete button has no effect.
		if(v.getId() == R.id.ibDelete){
			if(mAttachActionListener != null){
				mAttachActionListener.onAttachDelete(mAttachInfo);
			}
		}else if(v == this){
			// A listener that returns true has handled the click. If it returns false or no
			// listener is set, onAttachItemClick runs instead, which is empty here.
			if(mAttachActionListener == null || !mAttachActionListener.onAttachItemClick(this,mAttachInfo)){
				onAttachItemClick();
			}
		}
	}
	
	@Override
	public void setAttachActionListener(AttachViewFactory.onAttachActionListener attachActionListener) {
		mAttachActionListener = attachActionListener;
	}
	
	/**
	 * 视频控件点击事件，重写
	 */
	@Override
	public void onAttachItemClick(){
		
	}

	/**
	 * 视频控件长按事件
	 */
	public boolean onVideoItemLongClick() {
		boolean ret = false;
		
		// When the video is not cached, false is returned with no dialog, so the long press is not
		// consumed.
		if (!WeiboUtil.isVideoCached(mAttachInfo, mAttachViewConfig.isLocal, mAttachViewConfig.isEditMode)) {
			return ret;
		}
		
		String saveAction = getContext().getString(R.string.weibo_save);
		String [] longClickActions;
		longClickActions = new String[] {saveAction};
		
		new MaterialDialog.Builder(getContext()).items(longClickActions)
			.itemsCallback(new MaterialDialog.ListCallback() {
				@Override
				public void onSelection(MaterialDialog materialDialog, View view,
						int position, CharSequence itemName) {
					// The single entry is matched by its text, not by its position.
					if (itemName.equals(saveAction)) {
						WeiboUtil.saveVideo(getContext(), mAttachInfo, mAttachViewConfig.isLocal, mAttachViewConfig.isEditMode);
					} 
				}}).negativeText(R.string.weibo_cancel).build().show();
		
		ret = true;			
		return ret;
	}

	private void resetView() {
		mIvPlay.setVisibility(View.VISIBLE);
		showThumb();
		mSizeTv.setText(WeiboUtil.formatMediaSize(mAttachInfo.size));
		
		// Only a loading indicator that is showing gets closed on rebind.
		if(mNdLoading.getVisibility() == View.VISIBLE){
			mNdLoading.finishLoading(false, null);
		}
	}

	private void showThumb() {
		mIvContent.setScaleType(ImageView.ScaleType.FIT_CENTER);
		// A size of zero or less keeps the inflated layout's size. For example, height 200 with
		// width 0 changes only the height.
		if(mAttachViewConfig.width > 0){
			mIvContent.getLayoutParams().width = mAttachViewConfig.width;
		}
		if(mAttachViewConfig.height > 0){
			mIvContent.getLayoutParams().height = mAttachViewConfig.height;
		}
		// FIT_CENTER applies unless the config gives its own scale type.
		if(mAttachViewConfig.scaleType != null){
			mIvContent.setScaleType(mAttachViewConfig.scaleType);
		}
	
		ImageLoader.getInstance().displayImage(PhotoViewUtil.getVideoThumb(mAttachInfo, mAttachViewConfig),mIvContent,GlobalSetting.getWeiboCacheOpt());
	}
	
	@Override
	public boolean secrectLock() {
		// The lock state is simply whether the secret checkbox is checked.
		return mCbsecret.isChecked();
	}
	
	@Override
	public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		// The checkbox is tagged with MicroblogComposeActivity.CB_CLICK before the listener is
		// attached.
		mCbsecret.setTag(MicroblogComposeActivity.CB_CLICK);
		mCbsecret.setOnCheckedChangeListener(onCheckedChangeListener);
	}
}
