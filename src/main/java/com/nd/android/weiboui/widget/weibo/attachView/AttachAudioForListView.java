/*
 * A list cell for a voice attachment. A click does one of three things: it stops playback, plays a
 * clip already stored on the device, or downloads the clip by its UUID into a ".tmp" path and
 * plays it once the loading animation ends. The click handler, the download listener and the
 * animation-end command share mTaskId, mTmpFilePath, mLocalAudioFile, mToPlayAudioUri and
 * mIsDownLoading. Only callbacks whose task id equals the current mTaskId change the view.
 * updateChildView resets the cell through dealWithHistory, so any playback or loading left in this
 * view is stopped when it is updated.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.recorder.AudioAnimationAsyncManager;
import com.nd.android.weiboui.widget.recorder.CirculateBackgroundView;
import com.nd.android.weiboui.widget.weibo.SecretCoverView;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.res.widget.NdLoading;
import com.nd.smartcan.content.obj.listener.IDownLoadProcessListener;
import com.nd.smartcan.datatransfer.SelfException.DuplicateTaskException;
import com.nd.weibo.GlobalSetting;

import java.io.File;
import java.util.UUID;

import utils.EventAspect;

public class AttachAudioForListView extends AttachAudioBaseView {

    private CirculateBackgroundView mAnimationCbv;
    private SecretCoverView mViewSecretCover;
    /**
     * Blocks a second download from starting while one is running; success, non-duplicate failure
     * and dealWithHistory clear it.
     */
    protected boolean mIsDownLoading;
    protected File mLocalAudioFile;
    private NdLoading mNdLoading;
    /**
     * The path handed to the player after a download: the renamed file, or the ".tmp" path if the
     * rename failed.
     */
    protected String mToPlayAudioUri;

    private IDownLoadProcessListener mDownloadListener = new IDownLoadProcessListener() {
        @Override
        public void onNotifyProgress(String taskId, long downloadedSize, long totalSize, float speed) {
            // Progress from any other task id, such as an older download, is ignored.
            if (mTaskId != null && taskId.equals(mTaskId)) {
                mNdLoading.updateProgress(downloadedSize, totalSize);
            }
        }

        @Override
        public void onNotifySuccess(String taskId, File file) {

            if (mTaskId != null && taskId.equals(mTaskId) && file != null) {
                // Renaming drops the ".tmp" suffix so later clicks find the file at the path from
                // GlobalSetting.getAudioFilePath.
                boolean re = file.renameTo(mLocalAudioFile);
                mToPlayAudioUri = re ? mLocalAudioFile.getAbsolutePath() : mTmpFilePath;
                mIsDownLoading = false;
                // mCommand is passed as the loading view's animation-end command, which starts
                // playback.
                mNdLoading.finishLoading(true, mCommand);

            } else if (file != null) {
                // a finished download of an older task: strip the ".tmp" suffix
                String filePath = file.getAbsolutePath();
                // indexOf finds the first ".tmp", so "/x/a.tmp" becomes "/x/a"; a path without the
                // suffix is left as is.
                int index = filePath.indexOf(".tmp");
                if (index != -1) {
                    String newPath = filePath.substring(0, index);
                    File newFile = new File(newPath);
                    file.renameTo(newFile);
                }
            }

        }

        @Override
        public void onNotifyFail(String taskId, Exception e) {
            if (mTaskId != null && taskId.equals(mTaskId)) {
                // Another task is already fetching this file, so the cell goes back to its idle
                // look instead of showing a failure.
                if (e instanceof DuplicateTaskException) {
                    ToastUtils.display(getContext(), R.string.weibo_audio_is_downloading);
                    dealWithHistory();

                } else {
                    ToastUtils.display(getContext(), R.string.weibo_audio_down_err);
                    mNdLoading.finishLoading(false, null);
                    mIsDownLoading = false;
                    mIvContent.setVisibility(View.VISIBLE);
                    mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                    setBackgroundResource(R.color.color4);
                }
            }
        }

    };

    private NdLoading.AnimEndCommand mCommand = new NdLoading.AnimEndCommand() {
        @Override
        public void execute() {
            mIvContent.setImageResource(R.drawable.social_weibo_icon_voice);
            setBackgroundResource(R.color.color14);
            // If the view now holds an attachment whose uri is not part of the downloaded path,
            // playback is skipped and only the icon returns.
            if (mToPlayAudioUri.contains(mAttachInfo.getUri())) {
                startAudioPlayer(mToPlayAudioUri);

            } else {
                mIvContent.setVisibility(View.VISIBLE);
            }
        }
    };

    public AttachAudioForListView(Context context) {
        super(context);
    }

    public AttachAudioForListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AttachAudioForListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void addAddationChildView() {
        super.addAddationChildView();
        addCvbView();
        addNdLoadingView();
        addSecretCoverView();
        setViewListener();
    }

    private void setViewListener() {
        mAnimationCbv.setAnimationObserver(new CirculateBackgroundView.IAnimationObserver() {

            @Override
            public void onTimeDes(int currentTimeInSec) {
                // Shows the seconds with a trailing quote mark, for example 5 becomes 5".
                mTvDuration.setText(currentTimeInSec + "\"");
            }

            @Override
            public void onAnimationEnd() {
                mAnimationCbv.setVisibility(GONE);
                mIvContent.setVisibility(View.VISIBLE);
                setDuration();

            }

        });

        mAnimationCbv.setOnAnimationClickListener(new CirculateBackgroundView.IOnAnimationClickListener() {

            @Override
            public boolean onClick(CirculateBackgroundView view) {

                // Tapping the running animation stops playback, the same as clicking the cell
                // while it plays.
                RecordPlayerManager.getInstance().stopMusic();
                return true;
            }
        });
        mAnimationCbv.setSpeed(11);
    }

    @Override
    protected void updateChildView() {
        if (mAttachViewConfig.width > 0) {
            mAnimationCbv.getLayoutParams().width = mAttachViewConfig.width;
        }
        if (mAttachViewConfig.height > 0) {
            // The animation takes half the configured height, for example 200 becomes 100; zero or
            // negative sizes leave the layout params alone.
            mAnimationCbv.getLayoutParams().height = mAttachViewConfig.height / 2;
        }

        dealWithHistory();
    }

    private void addCvbView() {
        mAnimationCbv = AttachViewCellGenerateManager.generateCbv(mContext);
        addView(mAnimationCbv);
    }

    private void addNdLoadingView() {
        mNdLoading = AttachViewCellGenerateManager.generateNdLoading(mContext);
        addView(mNdLoading);

    }

    private void addSecretCoverView() {
        mViewSecretCover = AttachViewCellGenerateManager.generateScv(mContext);
        addView(mViewSecretCover);

    }

    @Override
    protected MultiMediaViewHanlder getMultiMediaViewHandler() {

        return new MultiMediaViewHanlder(mViewSecretCover, null, mContext);
    }

    private void dealWithHistory() {
        // Resets to the idle state: voice icon, color14 background, no download flag.
        mIsDownLoading = false;
        mIvContent.setVisibility(View.VISIBLE);
        setBackgroundResource(R.color.color14);
        mIvContent.setImageResource(R.drawable.social_weibo_icon_voice);
        // A visible animation means this view started the current playback, so only then is the
        // player destroyed.
        if (mAnimationCbv.getVisibility() == View.VISIBLE) {
            RecordPlayerManager.getInstance().destroyMusic();
            mAnimationCbv.setVisibility(View.GONE);
            mAnimationCbv.endAnimation();

        }
        if (mNdLoading.getVisibility() == View.VISIBLE) {
            mNdLoading.finishLoading(false, null);
        }
    }

    @Override
    public void onAttachItemClick() {
        // The visible animation means a clip is playing, so this click stops it.
        if (mAnimationCbv.getVisibility() == View.VISIBLE) {
            RecordPlayerManager.getInstance().stopMusic();
        } else {
            // Lookup order: cached file keyed by the uri, then the attachment's own local storage
            // path, then a network download.
            mLocalAudioFile = GlobalSetting.getAudioFilePath(mAttachInfo.getUri());
            if (mLocalAudioFile.exists()) {
                startAudioPlayer(mLocalAudioFile.getPath());
            } else if (WeiboUtil.fileIsExists(mAttachInfo.getAudioOrVideoLocalStorageUri())) {
                startAudioPlayer(mAttachInfo.getAudioOrVideoLocalStorageUri());
            } else {
                // No network: only a toast appears, and no statistics event is recorded.
                if (!NetWorkUtils.judgeNetWorkStatus(getContext())) {
                    ToastUtils.display(getContext(), R.string.weibo_net_warn_no_network);
                    return;
                }
                if (mIsDownLoading) {
                    return;
                }
                try {
                    // A uri that is not a UUID throws IllegalArgumentException before any loading
                    // state is set, so that handler only shows the failure icon.
                    UUID uuId = UUID.fromString(mAttachInfo.getUri());
                    mIsDownLoading = true;
                    setBackgroundResource(R.color.color14);
                    mIvContent.setVisibility(View.INVISIBLE);
                    mNdLoading.startLoading();
                    // The download goes to the cache path plus ".tmp", for example X becomes
                    // X.tmp, and is renamed to X on success.
                    mTmpFilePath = mLocalAudioFile.getAbsolutePath() + ".tmp";
                    // mTaskId is set only after this call returns, and the listener compares every
                    // callback against it.
                    mTaskId = WbCsUtils.downloadFileById(uuId, mTmpFilePath, "", mDownloadListener);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                    setBackgroundResource(R.color.color4);
                    ToastUtils.display(getContext(), R.string.weibo_audio_down_err);
                    return;
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    mIsDownLoading = false;
                    mNdLoading.finishLoading(false, null);
                    mIvContent.setVisibility(View.VISIBLE);
                    mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                    setBackgroundResource(R.color.color4);
                    ToastUtils.display(getContext(), R.string.weibo_net_warn_no_network);
                    return;
                }
            }
            // Recorded when playback of a local file starts and when a download starts, but not on
            // the early returns above.
            EventAspect.statisticsEvent(mContext, "social_weibo_view_voice", null);

        }
    }

    private void startAudioPlayer(String path) {
        AudioAnimationAsyncManager.getInstance().setRelatedView(mAnimationCbv);
        // If other audio is already playing, audio focus is requested before this clip starts.
        if (RecordPlayerManager.getInstance().isSystemAudioPlaying(getContext())) {
            RecordPlayerManager.getInstance().requestAudioFocus(getContext());
        }
        boolean result = RecordPlayerManager.getInstance().playMusic(path);
        if (result) {
            mAnimationCbv.setVisibility(View.VISIBLE);
            // The animation runs for the attachment's duration and reports the remaining seconds
            // through onTimeDes.
            mAnimationCbv.startAnimation(mAttachInfo.duration);
        } else {
            // If the player refuses the path, the icon returns and an error toast is shown.
            mIvContent.setVisibility(View.VISIBLE);
            ToastUtils.display(getContext(), R.string.weibo_play_audio_err);
        }
    }
}
