/*
 * Hosts a photo picker fragment and turns its selection into either a result for the caller or a
 * hand-off to the privilege picture publish page. startWithConfig asks for storage permission and
 * then launches the activity with a PickerConfig. onCreate uses that config, or builds one from
 * intent extras, and attaches the fragment under a fixed tag. The fragment reports selection
 * counts through onSelectChange, which restyles the done button, and a tap on that button runs
 * completeBtnClick. One-time hint flags and an activity reference are held in
 * PrivilegePictureManger, which is static, shared state.
 */
package com.nd.android.weiboui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.android.sdp.common.photopicker.entity.IPickerData;
import com.nd.android.sdp.common.photopicker.entity.PhotoPickerResult;
import com.nd.android.sdp.common.photopicker.fragment.PhotoPickerFragment;
import com.nd.android.sdp.common.photopicker.fragment.callback.IPhotoPickerCallback;
import com.nd.android.sdp.common.photopicker.utils.Utils;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.widget.NoDoubleClickListener;
import com.nd.app.factory.leadership.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import rx.functions.Action1;

import utils.EventAspect;

public class MicroblogPhotoPickerActivity extends WeiboBaseActivity implements
		IPhotoPickerCallback {
	/**
	 * Tag used to find the restored fragment after the activity is recreated, so a second fragment
	 * is not created.
	 */
	private static final String TAG_PICKFRAGMENT = "microblog_pickFragment";
	private static final String TAG = "MicroblogPhotoPickerActivity";

	public static final String EXTRA_SHOW_VIDEO = "SHOW_VIDEO";
	public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
	public static final String EXTRA_KEY_CONFIG = "CONFIG";

	public static final String KEY_SELECTED_PHOTOS_V2 = "SELECTED_PHOTOS_V2";
	public static final String KEY_IS_ORIGINAL = "IS_ORIGINAL";

	/**
	 * Threshold between the normal and privilege flows; mChooseMaxCount may be larger than this.
	 */
	public static final int DEFAULT_MAX_COUNT = 9;
	private PickerConfig mPickerConfig;
	/**
	 * Taken from the config when one is passed; otherwise from the "MAX_COUNT" extra, defaulting
	 * to 9.
	 */
	private int mChooseMaxCount;
	private PhotoPickerFragment mPickerFragment;
	private Button mDoneBtn;
	private View mDoneBtnView;

	private NoDoubleClickListener clickListener = new NoDoubleClickListener() {
		@Override
		protected void onNoDoubleClick(View v) {
			// Reads the fragment's selection and original flag at the moment of the tap, not when
			// the listener was built.
			completeBtnClick(mPickerFragment.getSelectPhotoList(), mPickerFragment.getOriginal());
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate, which may restore the saved fragment that uses the loader.
		Utils.initLoader(getApplicationContext());
		super.onCreate(savedInstanceState);
		setContentView(R.layout.weibo_activity_photo_picker);

		initComponent(savedInstanceState);
		EventAspect.statisticsEvent(this, "social_weibo_page_microblog_photo_picker", null);
	}

	private void initComponent(Bundle savedInstanceState){
		// Inflated without a parent; the fragment receives it through getCompleteButtonView.
		mDoneBtnView = getLayoutInflater().inflate(R.layout.weibo_picker_view_done_button, null, false);
		mDoneBtnView.setOnClickListener(clickListener);
		mDoneBtn = (Button) mDoneBtnView.findViewById(R.id.picker_done);
		mDoneBtn.setSingleLine();
		mDoneBtn.setEllipsize(TextUtils.TruncateAt.END);
		mPickerConfig = (PickerConfig) getIntent().getSerializableExtra(EXTRA_KEY_CONFIG);
		if (mPickerConfig != null) {
			mChooseMaxCount = mPickerConfig.getMaxCount();
		} else {
			mChooseMaxCount = getIntent().getIntExtra("MAX_COUNT", DEFAULT_MAX_COUNT);
		}
		// Button text starts from the number of preselected images, e.g. 3 preselected images with
		// max 9 gives the count text with 3 and 9.
		changeCompleteButtonState(mPickerConfig != null ? mPickerConfig.getSelectImages().size() : 0);

		// 配置Fragment
		if (savedInstanceState != null) {
			mPickerFragment = (PhotoPickerFragment) getSupportFragmentManager().findFragmentByTag(TAG_PICKFRAGMENT);
		} else {
			// 如果外面没有传配置进来, 就从Intent的extras中取
			if (mPickerConfig == null) {
				boolean showCamera = getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true);
				boolean isShowVideo = getIntent().getBooleanExtra(EXTRA_SHOW_VIDEO, true);
				boolean needOriginal = getIntent().getBooleanExtra(KEY_IS_ORIGINAL, false);

				mPickerConfig = new PickerConfig.Builder().
						setShowCamera(showCamera).
						setVideo(isShowVideo).
						setNeedOriginal(needOriginal).
						setMaxCount(mChooseMaxCount).
						build();
			}
			mPickerFragment = (PhotoPickerFragment) PhotoPickerFragment.newInstance(mPickerConfig);
		}

		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.picker_fragment_container, mPickerFragment, TAG_PICKFRAGMENT)
				.commit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Forwarded so the fragment receives results for requests it started.
		mPickerFragment.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 照片选择回调
	 */
	public void onPrivilegePicSelectedCallback(Intent intent) {
		// Passes the given intent straight back as this activity's result and clears the manager's
		// reference to this activity before finishing.
		setResult(RESULT_OK, intent);
		PrivilegePictureManger.INSTANCE.setPhotoPickerActivityReference(null);
		mPickerFragment.onDestroy();
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The static flag is cleared at once, so the toast shows only until something sets it true
		// again.
		if (PrivilegePictureManger.isPrivilegeMultiPicEnable() &&
				PrivilegePictureManger.SHOW_USER_PRIVILEGE_PERMISSION_HINT) {
			PrivilegePictureManger.SHOW_USER_PRIVILEGE_PERMISSION_HINT = false;
			ToastUtils.displayTimeLong(
					this,
					String.format(Locale.US, getString(R.string.weibo_pic_privilege_you_have_permission), mChooseMaxCount)
			);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 启动方法, 授予存储权限后才打开选择页面
	 */
	public static void startWithConfig(@NonNull final Activity activity, final int requestCode, @NonNull final PickerConfig config) {
		// 启动前先申请存储权限
		RxPermissions.getInstance(activity)
				.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(new Action1<Boolean>() {
					@Override
					public void call(Boolean granted) {
						// When permission is refused, nothing is launched and the caller gets no
						// result.
						if (granted) {
							Intent intent = new Intent(activity, MicroblogPhotoPickerActivity.class);
							intent.putExtra(EXTRA_KEY_CONFIG, config);
							activity.startActivityForResult(intent, requestCode);
						}
					}
				});
	}

	@Override
	public void onBackPressed() {
		// Back only closes the picker when the fragment reports its directory list is hidden;
		// otherwise the press does nothing here.
		if (mPickerFragment.isDirectoryGone()) {
			setResult(RESULT_CANCELED, null);
			finish();
		}
	}

	@Override
	public void onSelectChange(int count) {
		changeCompleteButtonState(count);
	}

	/**
	 * Three cases: 0 gives plain done text and a disabled button; 1 to 9 gives count and max text;
	 * above 9, e.g. 12, gives the privilege template text, privilege background and icon, and
	 * possibly the one-time hint.
	 */
	private void changeCompleteButtonState(int count) {
		String res;
		if (count == 0) {
			res = getResources().getString(R.string.weibo_picker_done);
		} else if (count > 0 && count <= DEFAULT_MAX_COUNT) {
			res = getResources().getString(R.string.weibo_picker_done_with_count, count, mChooseMaxCount);
		}else{
			res = getResources().getString(R.string.weibo_picker_goto_privilege_template, count, mChooseMaxCount);
		}

		mDoneBtn.setEnabled(count > 0);
		mDoneBtn.setText(res);
		if (count > DEFAULT_MAX_COUNT) {
			mDoneBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.weibo_privilege_pick_button));
			mDoneBtn.setCompoundDrawablePadding(10);
			Drawable drawable = getResources().getDrawable(R.drawable.social_imagetemplate_icon_privilege);
			// setCompoundDrawables draws nothing unless the drawable already has bounds, so they
			// are set to its minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			mDoneBtn.setCompoundDrawables(drawable, null, null, null);

			if (PrivilegePictureManger.isPrivilegeMultiPicEnable() &&
					PrivilegePictureManger.SHOW_USER_PRIVILEGE_TEMPLATE_HINT) {
				PrivilegePictureManger.SHOW_USER_PRIVILEGE_TEMPLATE_HINT = false;
				ToastUtils.displayTimeLong(
						this,
						String.format(Locale.US, getString(R.string.weibo_pic_privilege_use_template_hint), count)
				);
			}
		} else {
			// Restores normal styling when the count falls back to 9 or fewer after exceeding it.
			mDoneBtn.setBackgroundDrawable(getResources().getDrawable(R.drawable.general_button_bg_selector));
			mDoneBtn.setCompoundDrawables(null,null,null,null);
		}
		mDoneBtn.invalidate();
	}

	@Override
	public View getCompleteButtonView() {
		return mDoneBtnView;
	}

	public void completeBtnClick(List<IPickerData> selectedPhotos, boolean isOriginal){
		// A null selection is treated as empty, producing a result with no paths.
		if (selectedPhotos == null) {
			selectedPhotos = new ArrayList<>();
		}
		ArrayList<String> paths = new ArrayList<>();
		for (IPickerData photo : selectedPhotos) {
			paths.add(photo.getPath());
		}
		PhotoPickerResult result = new PhotoPickerResult(paths, isOriginal);

		// 数量在9张以上: 跳转到特权图片发布页
		if (selectedPhotos.size() > DEFAULT_MAX_COUNT)  {
			WeiboLogTool.d(TAG, "Go to privilege pic publish page, the selected photo size is: " + selectedPhotos.size());
			Intent intent = new Intent(MicroblogPhotoPickerActivity.this, MicroblogPicPrivilegePublishActivity.class);
			intent.putExtra(KEY_SELECTED_PHOTOS_V2, paths);
			intent.putExtra("MAX_COUNT", mChooseMaxCount);

			PrivilegePictureManger.INSTANCE.setPhotoPickerActivityReference(MicroblogPhotoPickerActivity.this);
			startActivity(intent);
		} else {
			Intent i = new Intent();
			// The same key carries a PhotoPickerResult here but a plain path list in the privilege
			// branch.
			i.putExtra(KEY_SELECTED_PHOTOS_V2, result);
			setResult(RESULT_OK, i);
			mPickerFragment.onDestroy();
			finish();
		}
	}

	@Override
	public void setToolbar(Toolbar toolbar) {
		setSupportActionBar(toolbar);
		ActionBar actionBar = getSupportActionBar();

		assert actionBar != null;
		// Title cleared and the up arrow shown; onOptionsItemSelected sends it to onBackPressed.
		actionBar.setTitle("");
		actionBar.setDisplayHomeAsUpEnabled(true);
	}
}
