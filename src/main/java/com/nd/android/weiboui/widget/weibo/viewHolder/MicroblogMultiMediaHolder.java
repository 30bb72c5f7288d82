/*
 * Shows a microblog's picture, audio and video attachments inside the llExtension container.
 * updateView first rebuilds the attachment lists, layout id and lock flags (initData), then
 * creates any missing child views and hides them all (initViews), then makes visible and fills
 * only the views the current case needs (generateContent). There are three display paths. With no
 * layout id and at most nine pictures, one common grid shows AV and pictures together, or a lone
 * GIF is shown in the detail page. With a resolvable layout, an AV stream is shown above a
 * MultiPictureLayoutForList. Otherwise an AV stream is shown above a common grid. Taps on pictures
 * or videos go through mDisplayListener, which restores real image URIs for unlocked posts and
 * opens the photo pager.
 */
package com.nd.android.weiboui.widget.weibo.viewHolder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.sdp.common.photoviewpager.Callback;
import com.nd.android.sdp.common.photoviewpager.PhotoViewOptions;
import com.nd.android.sdp.common.photoviewpager.PhotoViewPagerManager;
import com.nd.android.sdp.common.photoviewpager.pojo.Info;
import com.nd.android.sdp.common.photoviewpager.pojo.PicInfo;
import com.nd.android.sdp.common.photoviewpager.pojo.VideoInfo;
import com.nd.android.weibo.bean.microblog.MicroBlogCipher;
import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.bean.AttachInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.multipicture.LayoutBean;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.utils.common.ImageUtils;
import com.nd.android.weiboui.utils.weibo.PhotoViewUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.privilege.MultiPictureLayoutForList;
import com.nd.android.weiboui.widget.weibo.CommonPictureLayout;
import com.nd.android.weiboui.widget.weibo.MultiMediaDisplayProcess;
import com.nd.android.weiboui.widget.weibo.attachView.AttachGifImageView;
import com.nd.android.weiboui.widget.weibo.attachView.AttachViewFactory;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;
import utils.StringUtils;

/**
 * 微博Weibo的多媒体
 * 包含图片，音频，视频,支持秘密微博
 *
 */
public class MicroblogMultiMediaHolder {
	private static final String TAG = MicroblogMultiMediaHolder.class.getSimpleName();
	private Context mContext;
	private ViewGroup mImageContainer;
	private CommonPictureLayout mCplAVView;
	private CommonPictureLayout mCplPictureView;
	private View mAVDevider;
	private boolean mIsLocalMicroblog;
	private LinearLayout mllExtension;

	/**
	 * Both lists are handed to MultiMediaDisplayProcess.generateMultiMediaAttachList on every
	 * update. They are kept as fields because click handling reads them later.
	 */
	private ArrayList<AttachInfo> mPictureList = new ArrayList<>();
	private ArrayList<AttachInfo> mAVList = new ArrayList<>();
	/**
	 * An empty id means there is no special layout. This value selects the display path and
	 * decides whether handleAttachInfo subtracts AV slots from picture indexes.
	 */
	private String mLayoutId = "";
	private LayoutBean mLayoutBean;
	private MultiPictureLayoutForList mMultiPicLayout;
	private MicroblogInfoExt mMicroblog;

	private boolean mIsFromDetail;                  //来自于微博详情页面的标志
	/**
	 * Exists only while a lone GIF is shown in the detail page. setViewInitStatus removes it and
	 * clears it on every update.
	 */
	private AttachGifImageView mAttachGifImageView;

	public MicroblogMultiMediaHolder(Context context,View parent,boolean isFromDetail) {
		mContext = context;
		// Loads the layout definitions before any getLayoutBeanUsingId lookup in initData.
		PrivilegePictureManger.readPrivilegeLayoutPicJson();
		mllExtension = (LinearLayout) parent.findViewById(R.id.llExtension);
        mIsFromDetail = isFromDetail;
	}

	public void updateView(MicroblogInfoExt microblog) {
		this.mMicroblog = microblog;
		Activity activity = null;
		try {
			activity = StyleUtils.contextThemeWrapperToActivity(mContext);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// The update is not aborted here; only an error is logged, and generateContent receives
		// the null activity.
		if (activity == null) {
			WeiboLogTool.e(TAG, "updateContentViewStub but context is not an Activity ");
		}
		// The order matters. initViews branches on the layout id, the layout bean and the picture
		// count set by initData. generateContent uses the views initViews creates.
		initData();
		initViews();
		generateContent(activity, mMicroblog);
	}

	private void initData(){
		mIsLocalMicroblog = UiBusinessHelper.checkIsLocalMicroblog(mMicroblog);

		mLayoutId = MultiMediaDisplayProcess.generateLayoutIdIfExist(mMicroblog, mIsLocalMicroblog );
		mLayoutBean = PrivilegePictureManger.getLayoutBeanUsingId(mLayoutId);
		MultiMediaDisplayProcess.generateMultiMediaAttachList(mMicroblog,mIsLocalMicroblog, mPictureList, mAVList);

		initSecretViewMultiMedia();
	}


	private void initViews(){
			if (TextUtils.isEmpty(mLayoutId)){
				// Created once and reused; it hosts the standalone GIF view.
				if (mImageContainer == null){
					mImageContainer = new RelativeLayout(mContext);
					mImageContainer.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
					mllExtension.addView(mImageContainer);
				}
				// With more than nine pictures, AV gets its own view and a divider. For example,
				// 12 pictures and 1 video give an AV view, a divider and a picture grid. With nine
				// or fewer, AV items share the picture grid.
				if (mPictureList.size() > 9) {
					generateAvView();
					generateDivider();
				}
				generateCommonView();
			} else if (mLayoutBean == null) {
					generateAvView();
					generateDivider();
					generateCommonView();
			} else {
					generateAvView();
					generateDivider();
					if (mMultiPicLayout == null){
						mMultiPicLayout = new MultiPictureLayoutForList(mContext);
						mMultiPicLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
						mllExtension.addView(mMultiPicLayout);
					}
			}

		// Hides everything so a reused holder shows nothing from the previous microblog until
		// generateContent reveals what it needs.
		setViewInitStatus();

	}

	private void setViewInitStatus() {
		if (mCplPictureView != null){
			mCplPictureView.setVisibility(View.GONE);
		}
		if (mCplAVView != null){
			mCplAVView.setVisibility(View.GONE);
		}
		if (mAVDevider != null){
			mAVDevider.setVisibility(View.GONE);
		}
		if (mMultiPicLayout != null){
			mMultiPicLayout.setVisibility(View.GONE);
		}
		if (mAttachGifImageView != null && mImageContainer != null) {
			mImageContainer.removeView(mAttachGifImageView);
		}
		mAttachGifImageView = null;
	}


	/**
	 * Each view is added to mllExtension only on first creation. Child order therefore follows the
	 * order in which views were first needed across updates.
	 */
	private void generateCommonView() {
		if (mCplPictureView == null){
			mCplPictureView = new CommonPictureLayout(mContext);
			mCplPictureView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mCplPictureView.setBackgroundResource(android.R.color.transparent);
			mCplPictureView.setmAttachActionListener(mDisplayListener);

			mllExtension.addView(mCplPictureView);
		}
	}

	private void generateAvView() {
		if (mCplAVView == null) {
			mCplAVView = new CommonPictureLayout(mContext);
			mCplAVView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			mCplAVView.setmAttachActionListener(mDisplayListener);
			mllExtension.addView(mCplAVView);
		}
	}

	private void generateDivider() {
		if (mAVDevider == null){
			mAVDevider = new View(mContext);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT
					, mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_attach_av_devider_height));
			lp.bottomMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
			lp.topMargin = mContext.getResources().getDimensionPixelOffset(R.dimen.weibo_margin_large);
			mAVDevider.setLayoutParams(lp);
			mAVDevider.setBackgroundColor(mContext.getResources().getColor(R.color.weibo_audio_video_devider));
			mllExtension.addView(mAVDevider);
		}
	}


	/**
	 * 处理带权限的View的图片或者图片视频等多媒体
	 */
    public void initSecretViewMultiMedia(List<AttachInfo> attachInfoList, List<AttachInfo> avAttachInfoList){
        // Pictures come first, then AV, combined into one list for the grid views.
        List<AttachInfo> list = new ArrayList<AttachInfo>();
        if (attachInfoList != null)
            list.addAll(attachInfoList);
        if (avAttachInfoList != null){
            list.addAll(avAttachInfoList);
        }

        // A lone GIF view receives only the first picture's lock data, and only when exactly one
        // picture is passed. Otherwise every existing view gets the combined list.
        if (mAttachGifImageView != null && attachInfoList != null && attachInfoList.size() == 1) {
            //单图GIF
            mAttachGifImageView.setPictureLockData(attachInfoList.get(0));
        } else {
            if (mCplPictureView != null) {
                mCplPictureView.setPictureLockData(list);
            }
            if (mCplAVView != null) {
                mCplAVView.setPictureLockData(list);
            }
            if (mMultiPicLayout != null) {
                mMultiPicLayout.setPictureLockData(list);
            }
        }
    }




	private void generateContent(@NonNull Activity activity, @NonNull MicroblogInfoExt microblog){
		// Uses the same test as initViews, so the views used here exist. For example, no layout
		// id, 3 pictures and an audio give the traditional grid with AV included.
		if (TextUtils.isEmpty(mLayoutId) && mPictureList.size() <= 9) {
			generateTraditionalContent(activity, microblog,true,false);
		} else {
            generateStreamContent(microblog, mIsLocalMicroblog);
			// The divider, created on every non-traditional path, is shown only when both pictures
			// and AV exist.
			if (mPictureList.size() >0 && mAVList.size() > 0){
				mAVDevider.setVisibility(View.VISIBLE);
			}

			if (mLayoutBean != null) {
				//规则的九图或者其他特殊布局
				generateMultiImageContent(microblog,mIsLocalMicroblog, mLayoutBean);
			} else {
                // AV is already shown by the stream view, so it is left out of this grid.
                generateTraditionalContent(activity, microblog, false,true);
			}
		}
	}


	/**
	 * 处理多媒体的秘密属性
	 */
	private void initSecretViewMultiMedia(){
		// These lists are built fresh from the microblog. They are separate objects from
		// mPictureList and mAVList, so flags set here are copied over below.
		List<AttachInfo> tmpAvInfo = AttachInfo.generateAVattchInfoList(mMicroblog);// 得到全部的音频和视频AttachInfo信息
		List<AttachInfo> tmpPicInfo = AttachInfo.generateAttchInfoList(mMicroblog);// 图片附件信息

		// Visibility is stamped only when the microblog carries a visibility value.
		if (!StringUtils.isEmpty(mMicroblog.getVisibility())) {
            MicroblogVisibility visibility = SecretUnlockManager.getMicroblogVisibility(mMicroblog);
			if (tmpPicInfo != null){
              for (AttachInfo attachInfo : tmpPicInfo) {
                  attachInfo.setMicroblogVisibility(visibility);
              }
			}
            if (tmpAvInfo != null){
              for (AttachInfo attachInfo : tmpAvInfo) {
                  attachInfo.setMicroblogVisibility(visibility);
              }
            }
		}

        //需要覆盖掉秘密信息表示
		if (tmpPicInfo != null && !tmpPicInfo.isEmpty()){
            setSecretInfo(mPictureList, tmpPicInfo);
		}
		if (tmpAvInfo != null && !tmpAvInfo.isEmpty()){
            setSecretInfo(mAVList, tmpAvInfo);
		}
	}


    /**
     * Matches attachments by URI in a nested loop. Pairs where either URI is null are skipped, and
     * if several secret entries share a URI, the last one wins.
     */
    private void setSecretInfo(List<AttachInfo> sources , List<AttachInfo>  secretInfos){
        for (AttachInfo attachInfo : sources) {
            for (AttachInfo secretInfo : secretInfos) {
				// 覆盖附件之间的关联
                if ((attachInfo.getUri() != null) & (secretInfo.getUri() != null) && attachInfo.getUri().equals(secretInfo.getUri())) {
                    attachInfo.setNeedSecretCover(secretInfo.isNeedSecretCover());
                    attachInfo.setMicroblogVisibility(secretInfo.getMicroblogVisibility());
                }
            }
        }
    }

    /**
     * 以流的形式显示音频和视频
     */
	private void generateStreamContent(@NonNull MicroblogInfoExt microblog , boolean isLocal) {
		//音频视频置顶显示
		if (mAVList.size() > 0) {
			// Only reached on paths where initViews created the AV view.
			mCplAVView.setVisibility(View.VISIBLE);
			mCplAVView.setAttachInfos(microblog, mAVList, mIsFromDetail,true,isLocal);
		}
	}


	/**
	 * 用以生成短微博的图片展示，根据ifNeedAV来判断是否包含音频视频
	 */
	private void generateTraditionalContent(@NonNull Activity activity, @NonNull MicroblogInfoExt microblog,boolean ifNeedAV,boolean isMult) {
		// AV items come before pictures, the same order viewPictureOrVideo and handleAttachInfo's
		// index offset assume.
		ArrayList<AttachInfo> mAttachInfoList = new ArrayList<>();
		if ( ifNeedAV) {
			mAttachInfoList.addAll(mAVList);
		}
		mAttachInfoList.addAll(mPictureList);

		// Only in the detail page with a single attachment. Type 0 is a picture.
		if (mIsFromDetail && mAttachInfoList.size() == 1) {
			// 特殊：详情页单张GIF单独显示
			AttachInfo attachInfo = mAttachInfoList.get(0);
			if (attachInfo.type == 0
					&& ImageUtils.isGifForWeibo(attachInfo.imageExt, attachInfo.getUri())) {
				mAttachGifImageView = new AttachGifImageView(activity);

                attachInfo.setMicroblogVisibility(SecretUnlockManager.getMicroblogVisibility(microblog));
                // The returned width and height size both the GIF view and its layout params
                // inside the container.
                int[] size = MultiMediaDisplayProcess.resizeMicroBlogImage(attachInfo, true);
                mAttachGifImageView.setMicroblogInfo(microblog);
                mAttachGifImageView.setAttachActionListener(mDisplayListener);
                mAttachGifImageView.setLayoutParams(size);
                mAttachGifImageView.setAttachInfo(attachInfo, mAttachGifImageView.generateAttachGifViewConfig(mIsLocalMicroblog));

				mImageContainer.addView(mAttachGifImageView, new ViewGroup.LayoutParams(size[0], size[1]));
				// Returning here leaves the picture grid hidden.
				return;
			}
		}
        mCplPictureView.setAttachInfos(microblog, mAttachInfoList, mIsFromDetail, isMult,mIsLocalMicroblog);
        mCplPictureView.setVisibility(View.VISIBLE);
    }


	/**
	 * 按布局生成多图显示
	 */
	private void  generateMultiImageContent( @NonNull MicroblogInfoExt microblog,boolean isLocal,  LayoutBean layoutBean){
		// Only pictures go into this layout; AV is shown by the stream view.
		mMultiPicLayout.setVisibility(View.VISIBLE);
		mMultiPicLayout.generatePattern(layoutBean, microblog,mPictureList, null,mDisplayListener,isLocal);
		mCplAVView.setMicroblogInfo(microblog);
	}

	/**
	 * 统一处理附件
	 *
	 * @param attachInfo
	 */
	private void handleAttachInfo(AttachInfo attachInfo) {
		// 类型 0：图片
		if (attachInfo.type == 0) {
			// 无布局时音频、视频排在图片之前，需减去其占用的下标
			int offset = 0;
			// The offset applies only without a layout. For example, with audio and video ids set,
			// a picture at index 3 maps to imageArray[1].
			if (TextUtils.isEmpty(mLayoutId) ) {
				if (!StringUtils.isEmpty(mMicroblog.getAudioId())) {
					offset++;
				}
				if (!StringUtils.isEmpty(mMicroblog.getVideoId())) {
					offset++;
				}
			}
			// A placeholder image URI is swapped for the real one taken from the cipher's
			// comma-separated image list.
			if (AttachInfo.isFakeImage(mMicroblog,attachInfo.getUri())) {
				MicroBlogCipher microBlogCipher = AttachInfo.getMicroBlogCipher(mMicroblog);
				if (null != microBlogCipher) {
					String[] imageArray = microBlogCipher.getImageList().split(",");
					// Only the upper bound is checked; the URI is left unchanged when the index is
					// past the list.
					if (attachInfo.getIndex() - offset < imageArray.length) {
						attachInfo.setUri(imageArray[attachInfo.getIndex() - offset]);
					}
				}
			}
		}
	}


	/**
	 * 查看图片或视频
	 *
	 */
	private void viewPictureOrVideo(View view,AttachInfo targetAttach) {
		int totalSize = 0;
		int select = 0;
		ArrayList<Info> infos = new ArrayList<>();
		String currentPath = null;
		AttachViewFactory.AttachViewConfig attachViewConfig;

		// The config comes from the visible view, so the pager URLs are built the same way as the
		// shown thumbnails.
		if (mMultiPicLayout != null && mMultiPicLayout.getVisibility() == View.VISIBLE) {
			// 多图布局
			attachViewConfig = mMultiPicLayout.getConfig();
		} else if (mCplPictureView != null && mCplPictureView.getVisibility() == View.VISIBLE) {
			attachViewConfig = mCplPictureView.generateAttachViewConfig();
		} else {
			// 原始的
			attachViewConfig = new AttachViewFactory.AttachViewConfig();
			attachViewConfig.isEditMode = false;
			attachViewConfig.isLocal = mIsLocalMicroblog;
		}

		boolean hasAudioAttach = false;
		ArrayList<AttachInfo> mAttachInfoList = new ArrayList<>();
		// Same AV-then-pictures order as the traditional grid.
		mAttachInfoList.addAll(mAVList);
		mAttachInfoList.addAll(mPictureList);
		totalSize = mAttachInfoList.size();
		for (int i = 0; i < totalSize; i++) {
			AttachInfo attach = mAttachInfoList.get(i);

			// Once the tapped attachment is unlocked, every attachment gets its real URI before
			// URLs are built.
			if (targetAttach.isDeblocked()) {
				// 统一处理秘密解封
				handleAttachInfo(attach);
			}

			// 类型 0：图片，1：音频，2：视频
			int type = attach.type;
			if (type == 2) {
				Log.e(TAG, attach.getUri());
				VideoInfo videoInfo = VideoInfo
						.newBuilder()
						.videoUrl(
								WeiboUtil.getAutioOrVideoPath(attach, attachViewConfig.isLocal, attachViewConfig.isEditMode))
								.thumb(PhotoViewUtil.getVideoThumb(attach, attachViewConfig))
								.bigthumb(PhotoViewUtil.getVideoBigThumb(attach, attachViewConfig))
								.size(attach.size).build();
				infos.add(videoInfo);
			} else if (type == 0) {
				PicInfo picInfo = PicInfo.newBuilder()
						.previewUrl(PhotoViewUtil.getImgPreviewUrl(attach, attachViewConfig))
						.url(PhotoViewUtil.getImgOrigUrl(attach, attachViewConfig))
						.size(attach.size).build();
				infos.add(picInfo);
			} else if (type == 1) {
				// Audio is not added to infos, but the loop index still counts it, which the
				// correction below accounts for.
				hasAudioAttach = true;
				continue;
			}

			// select is first the index in the combined list.
			if (attach.getUri().equals(targetAttach.getUri())) {
				select = i;
				if (type == 2) {
					currentPath = PhotoViewUtil.getVideoThumb(attach, attachViewConfig);
					EventAspect.statisticsEvent(mContext, "social_weibo_view_video", null);
				} else if (type == 0) {
					currentPath = PhotoViewUtil.getImgPreviewUrl(attach, attachViewConfig);
					EventAspect.statisticsEvent(mContext, "social_weibo_view_original_picture", null);
				}
			}
		}

		// Converts to a pager index by subtracting one. For example, with audio, video and 2
		// pictures, tapping the second picture gives i=3 and select=2 among 3 infos.
		if (hasAudioAttach) {
			select = select - 1;
		}

		Activity activity = null;
		try {
			// Unlike updateView, a context that cannot be converted aborts opening the pager.
			activity = StyleUtils.contextThemeWrapperToActivity(mContext);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			return;
		}

        if (view == null) {
        	return;
        }
		// The start image is the tapped view's child tagged with currentPath. The callback finds
		// preview views by their image path tag.
		PhotoViewPagerManager.startView(activity, infos, new PhotoViewOptions.Builder().imageView((ImageView)view.findViewWithTag(currentPath))
				.callback(new Callback() {
					@Override
					public ImageView getPreviewView(String imagePath) {
						ImageView imageView = null;
						try {
							imageView = (ImageView) view.findViewWithTag(imagePath);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return imageView;
					}
				}).onPictureLongClick(GlobalSetting.getPicLongClickListener(mContext)).defaultPosition(select).build());
	}


	/**
	 * 音频视频，图片预览监听器
	 */
	private AttachViewFactory.onAttachActionListener mDisplayListener = new AttachViewFactory.onAttachActionListener() {
		@Override
		public boolean onAttachItemClick(View view, AttachInfo attachInfo) {
			// For local posts or when no microblog is set, the tap is consumed and nothing opens.
			if (mIsLocalMicroblog || mMicroblog == null) {
				return true;
			} else if (attachInfo.type == 0 || attachInfo.type == 2) {
				// The URI is resolved first so the tapped attachment matches the restored URIs
				// inside viewPictureOrVideo.
				handleAttachInfo(attachInfo);
				viewPictureOrVideo(view, attachInfo);
				return true;
			}
			// Other types, such as audio, are left unconsumed.
			return false;
		}

		@Override
		public void onAttachDelete(AttachInfo attachInfo) {
		}
	};

}
