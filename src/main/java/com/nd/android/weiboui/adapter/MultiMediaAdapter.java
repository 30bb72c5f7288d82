/*
 * Lays out a microblog's attachments in a GridView and supplies one attachment view per cell. The
 * constructor derives fixed cell sizes from the usable screen width. setDisplayAttachInfos chooses
 * the column count and cell size from the number and type of attachments, while
 * setDisplayAttachInfosForAV always uses two columns. Both then attach the adapter to the grid or
 * refresh it. getView builds cells through AttachViewFactory, sizes them through
 * generateAttachViewConfig, and wires a privacy lock checkbox that updates the attachment and
 * notifies the SecretLockChangedListener. setPictureLockData copies lock state onto attachments
 * that match by URI.
 */
package com.nd.android.weiboui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.adapter.PictureRecycleViewAdapter.SecretLockChangedListener;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.MultiMediaDisplayProcess;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.OnSecretActionListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.onAttachActionListener;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.WeiboComponent;

import java.util.ArrayList;
import java.util.List;

public class MultiMediaAdapter extends BaseAdapter {

	private final String TAG = MultiMediaAdapter.class.getName();

	private ScaleType mScaleType = ImageView.ScaleType.CENTER_CROP;

	private final Context mContext;

	private ArrayList<AttachInfo> mAttachInfoList;

	private final boolean mIsEditMode;

	/**
	 * Cell size handed to every attachment view. It is set by whichever of the set...AttachInfos
	 * methods ran last and is read in generateAttachViewConfig.
	 */
	private int mColumnWidth;

	private int mColumnHeight;

	private final GridView mGridView;
	/**
	 * 总宽度
	 */
	private int mGridViewWidth;
	/**
	 * 2个item的总长度
	 */
	private int mMaxLength;
	/**
	 * 单个item宽度
	 */
	private int mItemWidth;
	/**
	 * item之间的间隔
	 */
	private final int mSpacing;

	private onAttachActionListener mAttachActionListener;

	private SecretLockChangedListener mSecretLockChangedListener;

	private boolean mIsInDetail;

	private MicroblogInfoExt mMicroblogInfo;

	private boolean mIsLocalMicroblog;

	public MultiMediaAdapter(Context context, GridView gridview, boolean isEditMode, onAttachActionListener attachActionListener, boolean isInComposePage) {
		mContext = context;
		mGridView = gridview;
		mIsEditMode = isEditMode;
		mAttachActionListener = attachActionListener;
		mGridViewWidth = WeiboUtil.getLayoutWithExceptMargin(mContext, R.dimen.weibo_margin_large);
		mSpacing = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
		// 网格中放2张有固定宽
		if (isInComposePage) {
			// Both layouts leave one spacing between cells. With a usable width of 600 and spacing
			// of 12, the compose page gets two cells of (600-12)/2 = 294, and other pages get
			// three cells of (600-24)/3 = 192.
			mItemWidth = (mGridViewWidth - mSpacing) / 2;
		} else {
			mItemWidth = (mGridViewWidth - mSpacing * 2) / 3;
		}
		// Width of a two-column grid: 2*192+12 = 396 with the numbers above, or the full 600 on
		// the compose page.
		mMaxLength = 2 * mItemWidth + mSpacing;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Set UploadingAttachs
	 */
	public void setUploadAttachInfos(ArrayList<AttachInfo> attachInfoList) {
		// Only stores the list and a square cell size. It changes no grid columns and neither
		// attaches nor refreshes the adapter, so column setup and notifying are left to the
		// caller.
		mAttachInfoList = attachInfoList;
		mColumnWidth = mItemWidth;
		mColumnHeight = mItemWidth;

	}

	public void setMicroblogInfo(MicroblogInfoExt microblogInfo) {
		mMicroblogInfo = microblogInfo;
	}

	public void setDisplayAttachInfos(MicroblogInfoExt microblogInfo, ArrayList<AttachInfo> attachInfoList, boolean isDetail, boolean isInDetail) {
		mMicroblogInfo = microblogInfo;
		// With no microblog the grid is hidden, and the previous attachment list and sizes stay as
		// they were.
		if (mMicroblogInfo == null) {
			mGridView.setVisibility(View.GONE);
			return;
		}
		// 微博的附件对象
		if (attachInfoList == null) {
			mGridView.setVisibility(View.GONE);
		} else {
			mGridView.setVisibility(View.VISIBLE);
			mIsLocalMicroblog = isDetail;

			mGridView.setVisibility(View.VISIBLE);
			mAttachInfoList = attachInfoList;
			mIsInDetail = isInDetail;

			// Layout by count: one attachment gets a single column, two or four get a two-column
			// block of width mMaxLength, and any other count, zero included, gets three columns
			// across the full width.
			int size = mAttachInfoList.size();
			// 只有一张图时的排列
			if (size == 1) {
				int attType = mAttachInfoList.get(0).type;
				// Type 1 gets a square cell of the standard item width, and types 0 and 2 are
				// sized from the attachment itself. Any other single type leaves the grid's
				// previous column settings and cell size in place.
				if (attType == 1) {
					mGridView.getLayoutParams().width = mItemWidth;
					mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
					mGridView.setNumColumns(1);
					mGridView.setColumnWidth(mItemWidth);
					mColumnWidth = mItemWidth;
					mColumnHeight = mItemWidth;
				} else if (attType == 0 || attType == 2) {
					mGridView.setNumColumns(1);
					mGridView.setGravity(Gravity.LEFT);
					AttachInfo info = mAttachInfoList.get(0);
					int maxLength = isInDetail ? mGridViewWidth : mMaxLength;
					int[] size2 = new int[] {};
					if (attType == 0) {
						size2 = MultiMediaDisplayProcess.resizeMicroBlogImage(info, mIsInDetail);
					} else {
						size2 = MultiMediaDisplayProcess.resizeMicroBlogVideoImage(info, mIsInDetail);
					}
					// The resize helpers return the width first and then the height. The single
					// column and the grid both take that width so the cell is not stretched.
					mGridView.getLayoutParams().width = size2[0];
					mGridView.setColumnWidth(size2[0]);
					mColumnWidth = size2[0];
					mColumnHeight = size2[1];
				}
			} else if (size == 2 || size == 4) {
				mGridView.getLayoutParams().width = mMaxLength;
				mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				mGridView.setNumColumns(2);
				mGridView.setColumnWidth(mItemWidth);
				mColumnWidth = mItemWidth;
				mColumnHeight = mItemWidth;
			} else {
				mGridView.getLayoutParams().width = mGridViewWidth;
				mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
				mGridView.setNumColumns(3);
				mGridView.setColumnWidth(mItemWidth);
				mColumnWidth = mItemWidth;
				mColumnHeight = mItemWidth;
			}
			// The adapter attaches itself the first time; later calls only refresh, since the grid
			// already holds it.
			if (null == mGridView.getAdapter()) {
				mGridView.setVisibility(View.VISIBLE);
				mGridView.setAdapter(this);
			} else {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * 设置音视频附件的展示
	 */
	public void setDisplayAttachInfosForAV(MicroblogInfoExt microblogInfo, ArrayList<AttachInfo> attachInfoList, boolean isDetail, boolean isInDetail) {
		// Hides the grid when either argument is null. Otherwise it uses the two-column layout of
		// width mMaxLength whatever the attachment count.
		if (microblogInfo == null || attachInfoList == null) {
			mGridView.setVisibility(View.GONE);
		} else {
			mGridView.setVisibility(View.VISIBLE);
			mIsLocalMicroblog = isDetail;

			mGridView.setVisibility(View.VISIBLE);
			mAttachInfoList = attachInfoList;
			mIsInDetail = isInDetail;
			mGridView.getLayoutParams().width = mMaxLength;
			mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			mGridView.setNumColumns(2);
			mGridView.setColumnWidth(mItemWidth);
			mColumnWidth = mItemWidth;
			mColumnHeight = mItemWidth;

			if (null == mGridView.getAdapter()) {
				mGridView.setVisibility(View.VISIBLE);
				mGridView.setAdapter(this);
			} else {
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Get All AttachInfos
	 */
	public ArrayList<AttachInfo> getAttachInfoList() {
		return mAttachInfoList;
	}

	@Override
	public int getCount() {
		return mAttachInfoList != null ? mAttachInfoList.size() : 0;
	}

	@Override
	public AttachInfo getItem(int index) {
		// Returns null for a null or empty list, which getItemViewType maps to the default type.
		return mAttachInfoList == null || mAttachInfoList.isEmpty() ? null : mAttachInfoList.get(index);
	}

	@Override
	public int getItemViewType(int index) {
		AttachInfo attachInfo = getItem(index);
		// The attachment type doubles as the view type, so the grid recycles a view only into
		// cells of the same type. The type must stay between 0 and 3 to fit getViewTypeCount.
		return attachInfo != null ? attachInfo.type : super.getItemViewType(index);
	}

	@Override
	public int getViewTypeCount() {
		return 4;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final AttachInfo attachInfo = getItem(position);
		// Records the cell's current position on the attachment each time the cell is drawn.
		attachInfo.setIndex(position);
		// 隐私不可见是否需要遮罩的默认值
		if (mContext instanceof MicroblogComposeActivity) {
			// On the compose page, the secret-visible flag is switched on when the component
			// property enables it; it is not switched off here.
			if (WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
				attachInfo.setSecretVisible(WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE);
			}
		}

		AttachView curView;
		// A view comes from the factory only when none is recycled; a recycled view is rebound in
		// place below.
		if (convertView == null) {
			convertView = AttachViewFactory.createAttachView(mContext, attachInfo, mAttachActionListener, mIsEditMode);

		}

		if (convertView instanceof OnSecretActionListener) {
			// 隐私开关
			OnSecretActionListener listener = (OnSecretActionListener) convertView;
			listener.setMicroblogInfo(mMicroblogInfo);
			// The listener is replaced on every bind so that it captures this position's
			// attachment, not the one the recycled view showed before.
			listener.setOnLockCbCheckdListener(new OnCheckedChangeListener() {

				{
					if (Boolean.FALSE) {
						System.out.println(Hack.class);
					}
				}

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					// 反转是否解锁的值
					attachInfo.setUnlock(!isChecked);
					// A checked box means locked: unlock becomes false and the secret cover is
					// required. Unchecking clears both.
					if (!attachInfo.isUnlock()) {
						attachInfo.setNeedSecretCover(true);
					} else {
						attachInfo.setNeedSecretCover(false);
					}
					if (mSecretLockChangedListener != null) {
						mSecretLockChangedListener.secretLockChanged();
					}
				}
			});
		}
		// A view that is not an AttachView is returned without the attachment being bound.
		if (convertView instanceof AttachView) {
			curView = (AttachView) convertView;
			((AttachView) curView).setAttachInfo(attachInfo, generateAttachViewConfig());
		}

		return convertView;
	}

	public AttachViewConfig generateAttachViewConfig() {
		AttachViewConfig config = new AttachViewConfig();
		config.isEditMode = mIsEditMode;
		config.scaleType = mScaleType;
		config.width = mColumnWidth;
		config.height = mColumnHeight;
		config.isInDetail = mIsInDetail;
		// isSingleItem is true only when the adapter holds exactly one attachment.
		config.isSingleItem = getCount() == 1;
		config.isLocal = mIsLocalMicroblog;
		return config;
	}

	public void setPictureLockData(List<AttachInfo> lockData) {
		if (lockData == null || mAttachInfoList == null) {
			return;
		}
		// Compares every attachment with every lock entry by URI, skipping pairs where either URI
		// is null. On a match the cover flag and visibility are copied, and a later matching entry
		// overwrites an earlier one.
		for (AttachInfo attachInfo : mAttachInfoList) {
			for (AttachInfo lockAttachInfo : lockData) {
				if (attachInfo.getUri() != null & lockAttachInfo.getUri() != null) {
					if (attachInfo.getUri().equals(lockAttachInfo.getUri())) {
						attachInfo.setNeedSecretCover(lockAttachInfo.isNeedSecretCover());
						attachInfo.setMicroblogVisibility(lockAttachInfo.getMicroblogVisibility());
					}
				}
			}
		}
		// Refreshes the grid even when nothing matched.
		notifyDataSetChanged();

	}

	/**
	 * 附件预览发现监听按钮发生变化的监听器
	 */
	public void setOnLockChangeListener(SecretLockChangedListener listener) {
		mSecretLockChangedListener = listener;
	}
}
