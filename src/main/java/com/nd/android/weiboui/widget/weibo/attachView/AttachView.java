/*
 * Abstract base for attachment tiles built in code. The constructor stores the context, calls
 * initView to add the content image and then addAddationChildView for subclass children, and
 * finally makes the view its own click listener. Clicks are passed to the listener from
 * setAttachActionListener. The secret-lock hooks default to unlocked and do nothing.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.app.factory.leadership.R;

/**
 * 显示图片附件<br>
 */
public abstract class AttachView extends RelativeLayout implements AttachViewFactory.AttachView,AttachViewFactory.OnSecretActionListener,View.OnClickListener {
	protected AttachViewFactory.onAttachActionListener mAttachActionListener;
	protected ImageView mIvContent;
	protected com.nd.android.weiboui.bean.AttachInfo mAttachInfo;
	protected MicroblogInfoExt mMicroblogInfo;
	protected int mSpacing;
	protected Context mContext;

	public AttachView(Context context) {
		this(context, null);
	}

	public AttachView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public AttachView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);

		// mContext must be set before initView, which reads resources through it.
		mContext = context;
		// Both calls run inside the super-constructor chain, before any subclass field
		// initialisers and constructor bodies. Subclasses therefore build their children in these
		// methods.
		initView();
		addAddationChildView();
		setOnClickListener(this);
	}

	protected void initView() {
		mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_xsmall);
		mIvContent = new ImageView(getContext());
		mIvContent.setId(R.id.attach_image_iv_content_id);

		// The image is a fixed square whose side comes from one dimension resource.
		int size = (int) getResources().getDimensionPixelSize(R.dimen.weibo_attach_image_view_width_height);
		LayoutParams lp = new LayoutParams(size, size);
		mIvContent.setLayoutParams(lp);
		addView(mIvContent);
		// The content description is set only when the view has no id of its own.
		if (getId() == NO_ID) {
			this.setContentDescription(mContext.getString(R.string.weibo_ac_image_item));
		}
	}

	@Override
	public void setAttachActionListener(AttachViewFactory.onAttachActionListener listener) {
		mAttachActionListener = listener;
	}

	@Override
	public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
		this.mMicroblogInfo = microblogInfo;
	}

	@Override
	public void onClick(View v) {
		// Without a listener, every click is ignored.
		if (mAttachActionListener != null) {
			int id = v.getId();
			// The tile itself has NO_ID unless one is assigned, so NO_ID counts as a tile click.
			// If the listener returns false, onAttachItemClick runs as the fallback.
			if (id == NO_ID) {
				if (!mAttachActionListener.onAttachItemClick(this, mAttachInfo)) {
					onAttachItemClick();
				}
			} else if (id == R.id.ibDelete) {
				mAttachActionListener.onAttachDelete(mAttachInfo);
			}
		}
	}

	@Override
	public void onAttachItemClick() {

	}
	// ///////////////////////////私密微博相关///////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	@Override
	public boolean secrectLock() {
		// Tiles are unlocked unless a subclass overrides this.
		return false;
	}
	
	@Override
	public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
		
	}
	
	/**
	 * 添加附加视图，这里的方法是填充Relativelayout的子view的重要入口
	 */
	protected abstract void  addAddationChildView();
}
