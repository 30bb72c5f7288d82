/*
 * Video tile for list items. On top of the base thumbnail, play icon and size label, it adds a
 * hidden loading indicator and a full-size secret cover. Its MultiMediaViewHanlder drives that
 * cover without any lock checkbox. Each rebind closes a loading indicator that is still visible.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.sdp.android.common.res.widget.NdLoading;

/**
 * AttachVideoForListView对应的是列表的item中出现的视频组件对象<br/>
 */
public class AttachVideoForListView extends AttachVideoBaseView{
	/**
	 * 录制视频隐私角标
	 */
	private SecretCoverView mViewSecretCover;
	/**
	 * 视频加载
	 */
	private NdLoading mNdLoading;
	
	public AttachVideoForListView(Context context) {
		super(context);
	}

	public AttachVideoForListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AttachVideoForListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
	
	@Override
	protected void addAddationChildView() {
		// The base children are added first, so the loading indicator and cover are added later
		// and draw on top of them.
		super.addAddationChildView();
		
		addNdloadingView();
		addSecretCoverView();
	}

	private void addNdloadingView() {
		// The generator returns the indicator centred and GONE.
		mNdLoading = AttachViewCellGenerateManager.generateNdLoading(mContext);
		addView(mNdLoading);
	}

	private void addSecretCoverView() {
		mViewSecretCover = AttachViewCellGenerateManager.generateScv(mContext);
		// The cast relies on generateScv having already set RelativeLayout params on the cover.
		LayoutParams lp =  (LayoutParams) mViewSecretCover.getLayoutParams();
		lp.addRule(RelativeLayout.ALIGN_TOP);
		lp.addRule(RelativeLayout.ALIGN_BOTTOM);
		mViewSecretCover.setLayoutParams(lp);
		addView(mViewSecretCover);
	}

	
	@Override
	protected void updateChildView() {
		// do nothing;
	}
	
	@Override
	protected void resetChildView() {
		// finishLoading(false, null) is called only while the indicator is showing; a hidden
		// indicator is left as it is.
		if (mNdLoading.getVisibility() == View.VISIBLE) {
			mNdLoading.finishLoading(false, null);
		}
	}

	@Override
	protected MultiMediaViewHanlder getMultiMediaViewHandler() {
		// null is passed where a checkbox would go. This runs from the base setAttachInfo, after
		// construction, so mViewSecretCover already exists.
		return new MultiMediaViewHanlder(mViewSecretCover, null, mContext);
	}

}
