/*
 * Lays out a post's pictures in a grid that follows a LayoutBean template of cells, each spanning
 * some rows and columns, for list display. generatePattern sizes every cell from the available
 * width, reuses or creates an AttachImageForListView per cell, and binds attachments to cells by
 * position. It keeps the attachment list it receives, so setPictureLockData can later copy lock
 * fields onto those same objects by URI. refreshView then rebinds the cached views in order,
 * taking the local flag from the config stored by the last generatePattern call.
 */
package com.nd.android.weiboui.widget.privilege;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.CellBean;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.utils.weibo.WeiboViewUtils;
import com.nd.android.weiboui.widget.weibo.attachView.AttachImageForListView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory.AttachViewConfig;
import com.nd.app.factory.leadership.R;

import java.util.ArrayList;
import java.util.List;

public class MultiPictureLayoutForList extends GridLayout {

	private static final String					TAG	= MultiPictureLayout.class.getName();
	/**
	 * Holds the caller's list itself, not a copy, so index and lock updates land on the caller's
	 * objects.
	 */
	private ArrayList<AttachInfo>				mAttachinfos = new ArrayList<>();
	private int									mLayoutWidth;
	private int									mSpacing;
	private int									mColumnWidth;
	private AttachViewConfig mConfig;
	/**
	 * Views are cached by cell position across calls, so the same grid reuses them when rebound;
	 * the list grows to the largest cell count seen and is never trimmed.
	 */
	private List<AttachView>		mPrivilegeImageViewList	= new ArrayList<>();

	public MultiPictureLayoutForList(final Context context) {
		super(context);
		init(context);
	}

	public MultiPictureLayoutForList(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public MultiPictureLayoutForList(final Context context, final AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(final Context context) {
		// Total width shared by the columns and the gaps between them.
		mLayoutWidth = WeiboViewUtils.getMultiMediaViewWidth(context);
		mSpacing = context.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_small);
	}

	public void generatePattern(@NonNull LayoutBean layoutBean, MicroblogInfoExt microblogInfoExt, @NonNull ArrayList<AttachInfo> attachinfoList,
	                            @Nullable final View.OnLongClickListener longClickListener, @Nullable AttachViewFactory.onAttachActionListener mAttachActionListener,
								boolean mIsLocal) {
		// Empty or missing input returns before removeAllViews, so the previous pictures stay
		// shown.
		if (layoutBean == null || attachinfoList == null || attachinfoList.size() == 0) {
			return;
		}
		this.removeAllViews();

		// Gives each attachment its position within the post before binding.
		for (int i = 0; i < attachinfoList.size(); i++) {
			AttachInfo child = attachinfoList.get(i);
			child.setIndex(i);
		}
        mAttachinfos = attachinfoList;

		// Subtracts the gaps between columns, then splits the rest evenly; e.g. width 300, spacing
		// 6, 3 columns gives (300 - 2*6) / 3 = 96.
		mColumnWidth = (mLayoutWidth - (layoutBean.getColumCount() - 1) * mSpacing) / layoutBean.getColumCount();

		setColumnCount(layoutBean.getColumCount());
		setRowCount(layoutBean.getRowCount());

		int cellCount = layoutBean.getCellLayouts().size();
		int attachCount = attachinfoList.size();
		int cacheCount = mPrivilegeImageViewList.size();

		for (int i = 0; i < cellCount; i++) {
			GridLayout.LayoutParams lp = new GridLayout.LayoutParams();

			CellBean cell = (CellBean) layoutBean.getCellLayouts().get(i);
			// A cell spanning n columns also covers the n-1 gaps between them; e.g. width 2 gives
			// 96*2 + 6 = 198.
			lp.width = mColumnWidth * cell.getWidth() + (cell.getWidth() - 1) * mSpacing;
			lp.height = mColumnWidth * cell.getHeight() + (cell.getHeight() - 1) * mSpacing;

			int ri = mSpacing;
			// Cells ending at the last column get no right margin, so each row fills exactly
			// mLayoutWidth; e.g. left 1 with width 2 in 3 columns.
			if (cell.getLeft() + cell.getWidth() == layoutBean.getColumCount()) {
				ri = 0;
			}
			lp.setMargins(0, 0, ri, mSpacing);

			lp.rowSpec = GridLayout.spec(cell.getTop(), cell.getHeight());
			lp.columnSpec = GridLayout.spec(cell.getLeft(), cell.getWidth());

			AttachView attachImageView = null;
			// Reuses the view cached for this cell position, otherwise creates one and caches it
			// at the end.
			if (cacheCount > i) {
				attachImageView = mPrivilegeImageViewList.get(i);
			}

			if (null == attachImageView) {
				attachImageView = new AttachImageForListView(getContext());
				mPrivilegeImageViewList.add(attachImageView);
			}
			attachImageView.setLayoutParams(lp);

			// Listeners are set only when given, so a null argument leaves a reused view with
			// whatever listener it already had.
			if(longClickListener != null) {
				attachImageView.setOnLongClickListener(longClickListener);
			}

			if (mAttachActionListener != null) {
				attachImageView.setAttachActionListener(mAttachActionListener);
			}

			// Keeps the config of the last cell processed; refreshView sizes each view from its
			// own layout params.
			mConfig = generateAttachViewConfig(lp.width,lp.height, mIsLocal);

			// Cells past the attachment count keep their cached view but are not added to the
			// grid; attachments past the cell count are not shown.
			if (attachCount > i) {
				attachImageView.setMicroblogInfo(microblogInfoExt);
				attachImageView.setAttachInfo(attachinfoList.get(i), generateAttachViewConfig(lp.width,lp.height, mIsLocal));
				this.addView(attachImageView);
			}
		}
	}

	/**
	 * 更新图片锁的数据(是否需要加密遮罩、可见性),
	 * 但是没有改变图片这一个数据
	 */
	public void setPictureLockData(List<AttachInfo> newAttachInfoList) {

		if(newAttachInfoList == null||mAttachinfos == null) {
			return;
		}

		for (AttachInfo singleAttachInfo : mAttachinfos) {
			for (AttachInfo attachinfoIn : newAttachInfoList) {

				// Holds only whether both URIs are non-null; pairs where either URI is null are
				// skipped.
				boolean isSameUri = singleAttachInfo.getUri() != null & attachinfoIn.getUri() != null;
				if (isSameUri && singleAttachInfo.getUri().equals(attachinfoIn.getUri())) {
					singleAttachInfo.setNeedSecretCover(attachinfoIn.isNeedSecretCover());
					singleAttachInfo.setMicroblogVisibility(attachinfoIn.getMicroblogVisibility());
				}
			}
		}

		refreshView();
	}

	/**
	 * 用当前数据刷新各个图片视图 (set attachInfo)
	 */
	private void refreshView() {

		// Binds cached view i to attachment i again, with the size read from the layout params
		// generatePattern set on that view.
		for (int i = 0; i < mPrivilegeImageViewList.size(); i++) {
			AttachView attachImageView = mPrivilegeImageViewList.get(i);
			if (mAttachinfos.size() > i) {
				attachImageView.setAttachInfo(mAttachinfos.get(i), generateAttachViewConfig(
						attachImageView.getLayoutParams().width, attachImageView.getLayoutParams().height, mConfig.isLocal));
			}
		}
	}

	public AttachViewConfig getConfig(){
        return mConfig;
    }

    /**
     * Builds the list-mode config: centre-cropped, not editable, not in detail, not single-item.
     */
    private AttachViewConfig generateAttachViewConfig(int width,int height,boolean isLocal){
		AttachViewConfig config = new AttachViewConfig();
		config.isEditMode = false;
		config.scaleType = ImageView.ScaleType.CENTER_CROP;
		config.width = width;
		config.height = height;
		config.isInDetail = false;
		config.isSingleItem = false;
		config.isLocal =isLocal;
		//设置为不可拖动
		config.ifCouldDrag = false;
		// 标记为多图模版
		config.isMultiPicTemplate = true;
		return config;
	}
}
