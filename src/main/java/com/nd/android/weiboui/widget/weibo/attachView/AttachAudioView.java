/*
 * Shows an audio attachment as a square tile with a duration label, a delete button in edit mode
 * and a secret checkbox, and plays the clip when tapped. A tap looks for the audio in three places
 * in turn: the file GlobalSetting gives for the URI, then the attachment's stored local storage
 * URI, and otherwise a download by UUID into a ".tmp" file through WbCsUtils. The shared download
 * listener renames the finished file and ends the loading animation. That animation's end command
 * then starts playback through the RecordPlayerManager singleton, while a CirculateBackgroundView
 * counts down the remaining seconds. The fields mTaskId, mIsDownLoading and mToPlayAudioUri carry
 * the download state from the tap to these callbacks.
 */
package com.nd.android.weiboui.widget.weibo.attachView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.weibo.bean.microblog.MicroblogVisibility;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.common.NetWorkUtils;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.SquareRelativeLayout;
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

/**
 * 附件录音视图
 */
public class AttachAudioView extends SquareRelativeLayout implements AttachViewFactory.AttachView,AttachViewFactory.OnSecretActionListener, View.OnClickListener {

    private ImageView mIvContent;
    private TextView mTvDuration;
    private ImageButton mIbDelete;
    private CirculateBackgroundView mAnimationCbv;

    private com.nd.android.weiboui.bean.AttachInfo mAttachInfo;
    private AttachViewFactory.AttachViewConfig mAttachViewConfig;
    private AttachViewFactory.onAttachActionListener mAttachActionListener;
    private SecretCoverView mViewSecretCover;
    private CheckBox mCbsecret;
    private MicroblogInfoExt mMicroblogInfo;
    private String mToPlayAudioUri;
    private boolean mIsDownLoading;
    private File mLocalAudioFile;
    private String mTmpFilePath;
    private String mTaskId;
    private MicroblogVisibility microblogVisibility;
    private NdLoading mNdLoading;
    /**
     * Each callback compares taskId with mTaskId, so only the download started by this view's
     * latest tap changes the tile. Callbacks for any other task, such as one started before
     * setAttachInfo cleared mTaskId, fall to the other branches.
     */
    private IDownLoadProcessListener mDownloadListener = new IDownLoadProcessListener() {
        @Override
        public void onNotifySuccess(String taskId, File result) {
            // For the current task the ".tmp" file is renamed to its final path, and that path is
            // played. If the rename fails, the temporary path is played instead. finishLoading is
            // given mCommand, which starts playback once the loading animation ends.
            if(mTaskId != null && taskId.equals(mTaskId) && result != null){
                 boolean isRenameSuccess = result.renameTo(mLocalAudioFile);
                 mToPlayAudioUri = isRenameSuccess ? mLocalAudioFile.getAbsolutePath() : mTmpFilePath;
                 mIsDownLoading = false;
                 mNdLoading.finishLoading(true,mCommand);
            }else if(result != null){
                String localFilePath = result.getAbsolutePath();
                int index = localFilePath.indexOf(".tmp");
                if(index != -1){
                    String targetFile = localFilePath.substring(0, index);
                    result.renameTo(new File(targetFile));
                }
            }
        }

        @Override
        public void onNotifyProgress(String taskId, long transferredBytes, long totalBytes, float speed) {
            if(mTaskId != null && taskId.equals(mTaskId)){
                mNdLoading.updateProgress(transferredBytes, totalBytes);
            }
        }
        
        @Override
        public void onNotifyFail(String taskId, Exception e) {
            if(mTaskId != null && taskId.equals(mTaskId)){
                // A duplicate task means this file is already downloading. dealWithHistory returns
                // the tile to its idle look and clears mIsDownLoading, so the user can tap again.
                if(e instanceof DuplicateTaskException){
                    ToastUtils.display(getContext(), R.string.weibo_audio_is_downloading);
                    dealWithHistory();
                }else{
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
    /**
     * Runs when the loading animation ends after a successful download. It restores the voice
     * icon, and it plays only if mToPlayAudioUri contains the URI of the attachment shown now. If
     * the view has been bound to another attachment meanwhile, it only reveals the icon.
     */
    private NdLoading.AnimEndCommand mCommand =new NdLoading.AnimEndCommand() {
        @Override
        public void execute() {
            mIvContent.setImageResource(R.drawable.social_weibo_icon_voice);
            setBackgroundResource(R.color.color14);
            if(mToPlayAudioUri.contains(mAttachInfo.getUri())){
                startAudioPlayer(mToPlayAudioUri);
            }else{
                mIvContent.setVisibility(View.VISIBLE);
            }
        }
    };
    private Context mContext;

    public AttachAudioView(Context context) {
        this(context, null);
    }

    public AttachAudioView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AttachAudioView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // mContext is kept for the statistics event that onAttachItemClick sends.
        this.mContext = context;
        init();
    }

    /**
     * 初始化参数
     */
    private void init(){
        inflate(getContext(), R.layout.weibo_view_attch_audio, this);
        setBackgroundResource(R.color.color14);

        mTvDuration = (TextView) findViewById(R.id.tvDuration);
        mViewSecretCover = (SecretCoverView) findViewById(R.id.view_coverage);
        mIvContent = (ImageView) findViewById(R.id.ivContent);
        mIbDelete = (ImageButton) findViewById(R.id.ibDelete);
        mNdLoading = (NdLoading) findViewById(R.id.ndLoading);
        mCbsecret = (CheckBox)findViewById(R.id.iv_secret);

        mAnimationCbv = (CirculateBackgroundView) findViewById(R.id.cbv_animation);
        // While playing, onTimeDes shows the seconds left, for example 7". When the animation
        // ends, the icon comes back and the label returns to the full duration.
        mAnimationCbv.setAnimationObserver(new CirculateBackgroundView.IAnimationObserver() {
            @Override
            public void onTimeDes(int remainTime) {
                mTvDuration.setText(remainTime + "\"");
            }
            
            @Override
            public void onAnimationEnd() {
                mAnimationCbv.setVisibility(GONE);
                mIvContent.setVisibility(VISIBLE);
                setDuration();
            }
        });
        // Tapping the running animation stops playback.
        mAnimationCbv.setOnAnimationClickListener(new CirculateBackgroundView.IOnAnimationClickListener() {
            @Override
            public boolean onClick(CirculateBackgroundView animView) {
               RecordPlayerManager.getInstance().stopMusic();
               return true;
            }
        });
        mAnimationCbv.setSpeed(11);

        // The whole tile, the delete button and the secret checkbox all route to onClick. The
        // checkbox matches neither branch there, so its click does nothing in this class.
        setOnClickListener(this);
        mIbDelete.setOnClickListener(this);
        mCbsecret.setOnClickListener(this);
    }

    @Override
    public void setMicroblogInfo(MicroblogInfoExt microblogInfo){
        mMicroblogInfo = microblogInfo;
    }

    @Override
    public void setAttachInfo(com.nd.android.weiboui.bean.AttachInfo attachInfo, AttachViewFactory.AttachViewConfig config) {
        // A null attachment or config leaves the previous binding and its state untouched.
        if (attachInfo == null || config == null) {
            return;
        }

        mAttachInfo = attachInfo;
        mAttachViewConfig = config;

        if (mAttachViewConfig.isEditMode) {
            // 编辑模式
            mIbDelete.setVisibility(VISIBLE);
        } else {
            // 不是编辑模式
            mIbDelete.setVisibility(GONE);

            // 设置动画样式
            if (mAttachViewConfig.width > 0) {
                // The animation takes the full configured width and half the height; a 200x200
                // config gives a 200x100 animation.
                mAnimationCbv.getLayoutParams().width = config.width; 
            }

            if(mAttachViewConfig.height > 0){
                mAnimationCbv.getLayoutParams().height = config.height/2;
            }

            // Outside edit mode the tile is reset, stopping any playback or loading left over from
            // an earlier binding of this view.
            dealWithHistory();
        }

        // 设置时间
        setDuration();

        // The callback writes the local path into the attachInfo passed here. onAttachItemClick
        // later checks that path before it falls back to a download.
        WeiboUtil.queryResultSet(mAttachInfo.getUri(), new WeiboUtil.QueryResultCallback() {
            public void OnQueryResult(String localPath){
                attachInfo.setAudioOrVideoLocalStorageUri(localPath);
            }
        });

        // Clearing the task id means callbacks from an earlier download no longer match, so they
        // only rename their file.
        mTmpFilePath = null;
        mTaskId = null;

        microblogVisibility = mAttachInfo.getMicroblogVisibility();//设置阅览权限
        // The handler sets up the secret cover and checkbox from the attachment's visibility. No
        // image view is passed for audio.
        MultiMediaViewHanlder multiMediaViewHanlder = new MultiMediaViewHanlder(mViewSecretCover,mCbsecret,null,microblogVisibility,mMicroblogInfo,attachInfo,getContext());
        multiMediaViewHanlder.handleMultiMediaAttachViewSecret();
    }

    /**
     * 设置时间
     */
    private void setDuration() {
        // Integer division turns the stored duration into whole seconds, for example 12500 shows
        // 12". A negative value shows 0".
        long duration = Math.max(mAttachInfo.duration / 1000, 0);
        mTvDuration.setText(duration + "\"");
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibDelete) {
            // 删除
            if (mAttachActionListener != null) {
                mAttachActionListener.onAttachDelete(mAttachInfo);
            }
        } else if (v == this) {
            // 点击Item
            if (mAttachActionListener != null
                    && mAttachActionListener.onAttachItemClick(this, mAttachInfo)) {
                return;
            }

            onAttachItemClick();
        }
    }

    @Override
    public void setAttachActionListener(AttachViewFactory.onAttachActionListener listener) {
        mAttachActionListener = listener;
    }

    @Override
    public void onAttachItemClick() {
        // A visible animation means audio is playing, so a tap stops it instead of starting again.
        if(mAnimationCbv.getVisibility() == VISIBLE){
            RecordPlayerManager.getInstance().stopMusic();
        }else{
            // 未播放状态,点击事件
            // 点击Item
            // 查看录音附件
            mLocalAudioFile = GlobalSetting.getAudioFilePath(mAttachInfo.getUri());
            if(mLocalAudioFile.exists()){
                startAudioPlayer(mLocalAudioFile.getPath());
            }else{
                boolean isPicFile = WeiboUtil.fileIsExists(mAttachInfo.getAudioOrVideoLocalStorageUri());
                if(isPicFile){
                    startAudioPlayer(mAttachInfo.getAudioOrVideoLocalStorageUri());
                }else{
                    // The network check comes before the busy check. A tap while offline only
                    // shows a toast, even if a download is already running.
                    if(!NetWorkUtils.judgeNetWorkStatus(getContext())){
                        ToastUtils.display(getContext(), R.string.weibo_net_warn_no_network);
                        return;
                    }
                    if(mIsDownLoading){
                        return;
                    }
                    try {
                        // The URI must parse as a UUID to be downloaded. If it does not, the
                        // IllegalArgumentException branch shows the failure icon before any
                        // loading state is set.
                        UUID dentryId = UUID.fromString(mAttachInfo.getUri());
                        mIsDownLoading = true;
                        setBackgroundResource(R.color.color14);
                        mIvContent.setVisibility(View.INVISIBLE);
                        mNdLoading.startLoading();
                        mTmpFilePath = mLocalAudioFile.getAbsolutePath() + ".tmp";
                        mTaskId = WbCsUtils.downloadFileById(dentryId, mTmpFilePath, "", mDownloadListener);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                        setBackgroundResource(R.color.color4);
                        ToastUtils.display(getContext(), R.string.weibo_audio_down_err);
                        return;
                    } catch (IllegalStateException e) {
                        e.printStackTrace();
                        mNdLoading.finishLoading(false, null);
                        mIsDownLoading = false;
                        mIvContent.setVisibility(View.VISIBLE);
                        mIvContent.setImageResource(R.drawable.social_weibo_icon_loading_fail);
                        setBackgroundResource(R.color.color4);
                        ToastUtils.display(getContext(), R.string.weibo_net_warn_no_network);
                        return;
                    }
                }
            }
            // The view event is recorded after playback or a download starts. Taps that return
            // early above are not counted.
            EventAspect.statisticsEvent(mContext, "social_weibo_view_voice",null);
        }
    }

    /**
     * 开始播放录音
     */
    private void startAudioPlayer(String playAudioUri) {
        // The animation view is linked to the async manager before playback. If other system audio
        // is playing, audio focus is requested first.
        AudioAnimationAsyncManager.getInstance().setRelatedView(mAnimationCbv);
        if(RecordPlayerManager.getInstance().isSystemAudioPlaying(getContext())){
            RecordPlayerManager.getInstance().requestAudioFocus(getContext());
        }
        boolean playSuc = RecordPlayerManager.getInstance().playMusic(playAudioUri);
        // On success the countdown animation runs for the attachment's duration. On failure the
        // icon is shown again with an error toast.
        if(playSuc){
            mAnimationCbv.setVisibility(VISIBLE);
            mAnimationCbv.startAnimation(mAttachInfo.duration);
        }else{
            mIvContent.setVisibility(View.VISIBLE);
            ToastUtils.display(getContext(), R.string.weibo_play_audio_err);
        }
    }
    
    /**
     * Resets the tile to its idle look. If audio is playing, the player is destroyed and the
     * animation ended. A running loading animation is finished without a command, so nothing plays
     * afterwards.
     */
    private void dealWithHistory(){
        mIsDownLoading = false;
        mIvContent.setVisibility(View.VISIBLE);
        setBackgroundResource(R.color.color14);
        mIvContent.setImageResource(R.drawable.social_weibo_icon_voice);
        if(mAnimationCbv.getVisibility() == VISIBLE){
            RecordPlayerManager.getInstance().destroyMusic();
            mAnimationCbv.setVisibility(GONE);
            mAnimationCbv.endAnimation();
        }
        if(mNdLoading.getVisibility() == VISIBLE){
            mNdLoading.finishLoading(false, null);
        }
    }
    
    @Override
    public boolean secrectLock() { 
        return mCbsecret.isChecked();
    }

    /**
     * 密文的点击事件
     */
    @Override
    public void setOnLockCbCheckdListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        // The checkbox is tagged with CB_CLICK before the listener is installed.
        mCbsecret.setTag(MicroblogComposeActivity.CB_CLICK);
        mCbsecret.setOnCheckedChangeListener(onCheckedChangeListener);
    }
}
