/*
 * Lets the user arrange a set of already picked photos in a multi-picture layout template and
 * return the arrangement to whoever opened the screen. The selected paths and a starting template
 * come in through the launch intent. A row of template icons is built from layouts matching the
 * photo count, and the picture grid is regenerated from the path list whenever a template is
 * chosen. Dragging cells reorders the shared path list, and tapping a cell opens a one-photo
 * picker that replaces that path. Pressing done hands back the final path order and the current
 * template.
 */
package com.nd.android.weiboui.activity;

import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nd.android.sdp.common.photopicker.PhotoPickerActivity;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerFragment;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.callback.OnViewCreatedListener;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.NoDoubleClickListener;
import com.nd.android.weiboui.widget.photoView.LocalViewActionBar;
import com.nd.android.weiboui.widget.privilege.IconLayout;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayout;
import com.nd.android.weiboui.widget.privilege.PrivilegePicDragListener;
import com.nd.android.weiboui.widget.weibo.attachView.AttachPrivilegeImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.app.factory.leadership.R;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import utils.EventAspect;

public class MicroblogPicPrivilegePublishActivity extends WeiboBaseActivity implements IconLayout.IIconStateChanged,
														PrivilegePicDragListener.IPrivilegeDragListener {

	/**
	 * Used as the maximum shown on the done button when the intent carries no MAX_COUNT extra.
	 */
	public static final int DEFAULT_MAX_COUNT = 9;

	/**
	 * Template icons are sized so that five fit across the usable width.
	 */
	private static final int TAB_ICON_MAX_PER_ROW = 5;

	/**
	 * Grid cell data rebuilt from mPicPaths each time a pattern is generated, so it follows the
	 * current path order.
	 */
	private ArrayList<AttachInfo> attachInfos = new ArrayList<AttachInfo>();
	private int mChooseMaxCount;
	private TextView mPreviewTv;
	private Button mCompleteButton;

	private MultiPictureLayout mGrid;
	private LayoutBean mCurrentLayoutBean = null;
	/**
	 * Cell most recently tapped, kept so the picker result in onActivityResult knows which cell to
	 * refresh.
	 */
	private AttachPrivilegeImageView lastSelectView = null;

	/**
	 * Candidate templates for the current photo count, shown as icons in mIconContainer.
	 */
	private List<LayoutBean> layoutes;
	private ScrollView mScrollView;

	/**
	 * Ordered photo paths shared by the grid, drag swaps, picker replacements, preview and the
	 * final result.
	 */
	private ArrayList<String> mPicPaths;
	private LinearLayout mIconContainer;


	private PhotoViewPagerFragment mPhotoViewPagerFragment;

	private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
		@Override
		protected void onNoDoubleClick(View v) {
			int id = v.getId();
			if (id == R.id.tv_preview) {
				previewPicture();
			} else if (id == R.id.picker_done) {
				// The result carries the possibly reordered and replaced paths plus the template
				// in use. It goes to the registered picker reference if one exists, otherwise it
				// becomes this activity's result.
				PhotoPickerResult photoPickerResult = new PhotoPickerResult(mPicPaths, false);
				Intent intent = new Intent();
				intent.putExtra("SELECTED_PHOTOS_V2", photoPickerResult);
				intent.putExtra("param_multi_pic_layout_bean",
						mCurrentLayoutBean);
				if (PrivilegePictureManger.INSTANCE.getPhotoPickerActivityReference() != null) {
					PrivilegePictureManger.INSTANCE.getPhotoPickerActivityReference()
							.onPrivilegePicSelectedCallback(intent);
				} else {
					MicroblogPicPrivilegePublishActivity.this.setResult(RESULT_OK, intent);

				}
				MicroblogPicPrivilegePublishActivity.this.finish();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Loads the template configuration before initParams queries layouts by photo count.
		PrivilegePictureManger.readPrivilegeLayoutPicJson();

		setContentView(R.layout.weibo_activity_pic_privelege_publish);

		// The order matters: initParams needs mPicPaths from initIntent, initTabLayout needs
		// mIconContainer from initViews and may pick a default template, and generatePattern needs
		// that template.
		this.initIntent();
		this.initParams();
		this.initViews();
		initTabLayout();

		mGrid.generatePattern(mCurrentLayoutBean, attachInfos, new LongPressListener(), mAttachActionListener, true);

		EventAspect.statisticsEvent(this, "social_weibo_compose_view_multilayout", null);
		EventAspect.statisticsEvent(this, "social_weibo_page_microblog_pic_privilege_publish", null);
	}

	private void initIntent() {
		if (getIntent() != null) {
			attachInfos.clear();
			mChooseMaxCount = getIntent().getIntExtra("MAX_COUNT", DEFAULT_MAX_COUNT);
			mCurrentLayoutBean = (LayoutBean) getIntent().getSerializableExtra(
					"param_multi_pic_layout_bean");
			mPicPaths = (ArrayList<String>) getIntent().getSerializableExtra("SELECTED_PHOTOS_V2");

			if (mPicPaths == null) {
				mPicPaths = new ArrayList<>();
			}

			// Each path becomes one grid cell, in the same order as the list.
			for (String path : mPicPaths) {
				attachInfos.add(new AttachInfo(0, path));
			}
		}
	}

	private void initParams() {

		// With no photos, layoutes stays null and initTabLayout adds no icons.
		if (mPicPaths != null && mPicPaths.size() > 0) {

			if (PrivilegePictureManger.multiPicLayoutes == null) {
				return;
			}

			int templateSize = mPicPaths.size();
			layoutes = PrivilegePictureManger.INSTANCE.getLayoutBeanConfigByCount(templateSize);

			if (layoutes == null) {
				layoutes = new ArrayList<>();
			}

			// If no template matches the count, the template passed in the intent is offered as
			// the only choice.
			if (layoutes.isEmpty()) {
				layoutes.add(mCurrentLayoutBean);
			}
		}
	}


	private void initViews() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(R.string.weibo_pic_privilege_activity_title);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);

		mScrollView = (ScrollView) findViewById(R.id.scroll_view);
		mScrollView.setSmoothScrollingEnabled(true);

		mGrid = (MultiPictureLayout) findViewById(R.id.img_grid_layout);
		mGrid.setOnDragListener(new PrivilegePicDragListener(mGrid, mScrollView, this));

		mIconContainer = (LinearLayout) findViewById(R.id.template_icon_container);

		mPreviewTv = (TextView) findViewById(R.id.tv_preview);
		mPreviewTv.setOnClickListener(clickListener);

		mCompleteButton = (Button) findViewById(R.id.picker_done);
		// Shows the photo count against the maximum, for example 3 of 9.
		mCompleteButton.setText(getResources().getString(R.string.weibo_picker_done_with_count, mPicPaths.size(),
				mChooseMaxCount));
		mCompleteButton.setOnClickListener(clickListener);

	}

	private void initTabLayout() {
		int layoutWidth = WeiboUtil.getLayoutWithExceptMargin(this, R.dimen.weibo_margin_xxlarge);
		// For example, a usable width of 1000 px gives each icon a width of 200 px.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(layoutWidth / TAB_ICON_MAX_PER_ROW,
				LinearLayout.LayoutParams.MATCH_PARENT);
		if (layoutes == null || layoutes.size() == 0) {
			return;
		}
		for (int i = 0; i < layoutes.size(); i++) {
			IconLayout view = new IconLayout(this, layoutes.get(i), this);
			// With no template from the intent, the first listed layout becomes current and is
			// marked chosen; otherwise the icon whose id matches is marked.
			if (mCurrentLayoutBean == null) {
				if (i == 0) {
					mCurrentLayoutBean = layoutes.get(i);
					view.setChoosed(true);
				}
			} else {
				if (layoutes.get(i).getId().equals(mCurrentLayoutBean.getId())) {
					view.setChoosed(true);
				}
			}
			view.setImageFromDrawbleId();
			view.setLayoutParams(params);
			mIconContainer.addView(view);
		}

	}

	@Override
	public boolean onSupportNavigateUp() {
		onBackPressed();
		return true;
	}

	@Override
	public void onBackPressed() {
		// Leaving by back or the toolbar up arrow always reports a cancel and returns no paths.
		setResult(RESULT_CANCELED, null);
		finish();
	}


	@Override
	public void onIconPressed(LayoutBean bean) {
		// Exactly one icon, the one whose id matches the pressed bean, ends up chosen, and every
		// icon redraws its image for its new state.
		for (int i = 0; i < mIconContainer.getChildCount(); i++) {
			IconLayout view = (IconLayout) mIconContainer.getChildAt(i);
			if (view.getLayoutBean().getId().equals(bean.getId())) {
				view.setChoosed(true);
			} else {
				view.setChoosed(false);
			}
			view.setImageFromDrawbleId();
		}
		mCurrentLayoutBean = bean;
		// The cells are rebuilt from mPicPaths, so earlier swaps and replacements carry over to
		// the new template.
		attachInfos.clear();
		for (String path : mPicPaths) {
			attachInfos.add(new AttachInfo(0, path));
		}

		mGrid.generatePattern(mCurrentLayoutBean, attachInfos, new LongPressListener(), mAttachActionListener, true);
	}

	@Override
	public void swapUrlInPaths(@NonNull View ori, @NonNull View des) {
		if (mPicPaths == null || mPicPaths.size() == 0) {
			return;
		}

		String oriUrl = ((AttachPrivilegeImageView) ori).getAttachInfo().getUri();
		String desUrl = ((AttachPrivilegeImageView) des).getAttachInfo().getUri();
		int oriIndex = -1, desIndex = -1;
		// The loop does not stop early, so if a path appears twice the last index wins. The swap
		// only happens when both cells' paths are found.
		for (int i = 0; i < mPicPaths.size(); i++) {
			if (mPicPaths.get(i).equals(oriUrl)) {
				oriIndex = i;
			}
			if (mPicPaths.get(i).equals(desUrl)) {
				desIndex = i;
			}
		}
		if (oriIndex != -1 && desIndex != -1) {
			Collections.swap(mPicPaths, oriIndex, desIndex);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 2 is the one passed when opening the picker in onAttachItemClick.
		if (requestCode == 2 && resultCode != RESULT_CANCELED) {

			PhotoPickerResult selectedImageResult = data
					.getParcelableExtra("SELECTED_PHOTOS_V2");
			ArrayList<String> newPaths = selectedImageResult.getPathList();
			if (newPaths == null || newPaths.size() <= 0 || lastSelectView == null) {
				return;
			}

			// The picker allows a single pick, so only the first path is used. Picking the same
			// photo again changes nothing.
			String newPath = newPaths.get(0);
			String oldPath = lastSelectView.getAttachInfo().getUri();
			if (oldPath.equals(newPath)) {
				return;
			}

			int index = -1;
			// Replaces the first occurrence of the old path, keeping the photo in the same
			// position in the list.
			for (int i = 0; i < mPicPaths.size(); i++) {
				if (oldPath.equals(mPicPaths.get(i))) {
					index = i;
					break;
				}
			}
			if (index != -1) {
				mPicPaths.set(index, newPath);
			}
			lastSelectView.refreshPicInLocalTemplateMode(newPath);
		}
	}

	/**
	 * onLongClick 监听类
	 */
	private static class LongPressListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View view) {
			// The drag carries empty clip data. The dragged view itself is passed as local state,
			// so a drag listener can read it back from DragEvent.getLocalState().
			ClipData data = ClipData.newPlainText("", "");
			View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
			view.startDrag(data, shadowBuilder, view, 0);
			// The source cell is hidden while its drag shadow is moving.
			view.setVisibility(View.INVISIBLE);

			return true;
		}
	}

	private AttachViewFactory.onAttachActionListener mAttachActionListener = new AttachViewFactory.onAttachActionListener() {
		@Override
		public void onAttachDelete(AttachInfo attachInfo) {

		}

		@Override
		public boolean onAttachItemClick(View view, AttachInfo attachInfo) {
			lastSelectView = (AttachPrivilegeImageView) view;

			ArrayList<String> selectedPhotos = new ArrayList<>();
			selectedPhotos.add(attachInfo.getUri());
			// Every other photo already in the grid is blocked in the picker. For example, with
			// paths [a, b, c] and b tapped, b is preselected and a and c cannot be picked, so a
			// replacement cannot duplicate another cell.
			ArrayList<String> cannotSelectImages = new ArrayList<>(mPicPaths);
			cannotSelectImages.removeAll(selectedPhotos);
			PickerConfig config = new PickerConfig
					.Builder()
					.setMaxCount(1)
					.setChooseImages(selectedPhotos)
					.setCannotSelectImages(cannotSelectImages)
					.setShowCamera(true)
					.setVideo(false)
					.setDoneTextRes(R.string.weibo_finish)
					.build();
			PhotoPickerActivity.startWithConfig(MicroblogPicPrivilegePublishActivity.this,
					2, config);
			return true;
		}
	};

	private void previewPicture() {
		ArrayList<String> picPathList = mPicPaths;
		// The preview always opens on the first photo, matching currentPath below.
		int select = 0;
		ArrayList<Info> infos = new ArrayList<>();

		for (int i = 0, size = picPathList.size(); i < size; i++) {
			String picPath = picPathList.get(i);

			// Local paths are turned into file URIs for the preview, original and display URLs.
			Info info = PicInfo.newBuilder()
					.previewUrl("file://" + picPath)
					.origUrl("file://" + picPath)
					.url("file://" + picPath)
					.build();
			infos.add(info);
		}
		String currentPath = "file://" + picPathList.get(0);
		View root = getWindow().getDecorView();
		mPhotoViewPagerFragment = PhotoViewPagerManager.startView(this, (ImageView) root.findViewWithTag(currentPath),
				infos, select, new com.nd.android.sdp.common.photoviewpager.Callback() {
					@Override
					public ImageView getPreviewView(String url) {
						ImageView iv = null;
						try {
							// Looks up the on-screen view tagged with the URL to serve as the
							// preview view. A missing view, or a failed cast caught here, leaves
							// null.
							iv = (ImageView) root.findViewWithTag(url);
						} catch (Exception e) {
							e.printStackTrace();
						}

						return iv;
					}
				});

		LocalViewActionBar actionBar = new LocalViewActionBar(this, false);
		actionBar.setTotal(infos.size());
		mPhotoViewPagerFragment.setOnViewCreatedListener(new OnViewCreatedListener() {
			@Override
			public void onViewCreated(View view) {
				// Once the pager view exists and is a RelativeLayout, the counter bar is attached
				// along its bottom and hooked to page changes so it tracks the current photo.
				if (view != null && view instanceof RelativeLayout) {
					RelativeLayout container = (RelativeLayout) view;
					mPhotoViewPagerFragment.addOnPageChangeListener(actionBar.getOnPageChangeListener());
					container.addView(actionBar, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
							ViewGroup.LayoutParams.WRAP_CONTENT));
					((RelativeLayout.LayoutParams) actionBar.getLayoutParams()).addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				}
			}
		});

		mPhotoViewPagerFragment.setOnPictureLongClickListenerV2(GlobalSetting
				.getPicLongClickListener(this));
	}
}
