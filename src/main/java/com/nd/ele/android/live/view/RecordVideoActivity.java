/*
 * Plays back a recorded session in a video view and a document view, with a seek bar, a play/pause
 * button and progress reports sent as app events. Startup is a chain of asynchronous requests: the
 * room detail gives a provider code, the provider config decides whether an authorization value is
 * fetched, startRecord asks VodSite for a vod id, and initPlayer then starts VODPlayer. Player
 * callbacks are posted as messages to MyHandler, which updates the UI on the main thread, tracks
 * the play/pause/replay state and schedules the periodic report. The position is saved in
 * TotalCache per user, course and resource, so a later launch resumes there. Seek bar progress is
 * in milliseconds, while anyPosition and seekBarMax are in whole seconds.
 */
package com.nd.ele.android.live.view;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.gensee.common.GenseeConfig;
import com.gensee.common.ServiceType;
import com.gensee.doc.OnDocViewEventListener;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.DocInfo;
import com.gensee.entity.InitParam;
import com.gensee.entity.QAMsg;
import com.gensee.entity.VodObject;
import com.gensee.media.GSOLPlayer;
import com.gensee.media.PlaySpeed;
import com.gensee.media.VODPlayer;
import com.gensee.pdu.IGSDocView;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.GSVideoView;
import com.gensee.vod.VodSite;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.chat.ChatResource;
import com.nd.ele.android.live.common.TotalCache;
import com.nd.ele.android.live.data.model.AuthorizationInfo;
import com.nd.ele.android.live.data.model.LiveProviderConfig;
import com.nd.ele.android.live.data.model.LiveRoomDetail;
import com.nd.ele.android.live.util.BackgroundAudioManager;
import com.nd.ele.android.live.util.CmpLaunchUtil;
import com.nd.ele.android.live.util.LiveProviderConfigManager;
import com.nd.ele.android.live.util.LiveProviderConfigUtils;
import com.nd.ele.android.live.util.MixedUtils;
import com.nd.ele.android.live.util.UCManagerUtil;
import com.nd.ele.android.live.view.adapter.RecordChatAdapter;
import com.nd.ele.android.live.view.base.BaseLiveActivity;
import com.nd.ele.android.live.view.dialog.MenuPopupWindow;
import com.nd.ele.android.live.view.widget.CustomGsDocView;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.ele.android.video.core.system.Brightness;
import com.nd.sdp.ele.android.video.core.system.Volume;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkChangeMonitor;
import com.nd.sdp.ele.android.video.plugins.network.core.NetworkType;
import com.nd.sdp.ele.android.video.plugins.network.core.OnNetworkChangeListener;
import com.nd.sdp.ele.android.video.tools.StringFormat;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Acts as listener for clicks, the seek bar, VodSite and player callbacks, network changes, the
 * popup menu, document-view taps and the retry view, so most entry points are callbacks on this
 * one object.
 */
public class RecordVideoActivity extends BaseLiveActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener, VodSite.OnVodListener,
        GSOLPlayer.OnOLPlayListener, OnNetworkChangeListener, MenuPopupWindow.PopMenuListener, OnDocViewEventListener, RetryListener {
    private String TAG = RecordVideoActivity.class.getSimpleName();
    /**
     * Created at the end of initView on the main thread; player callbacks, the bar auto-hide and
     * the periodic report all pass through it.
     */
    private MyHandler myHandler;
    private ImageView btnBack;
    private ImageView ivFullScreen;
    private ImageView mIvVideoMenu;
    /**
     * Resolves the vod id in startRecord and fetches details in initPlayer, answering through the
     * OnVodListener methods of this activity.
     */
    private VodSite vodSite = new VodSite(this);
    private ServiceType serviceType = ServiceType.ST_TRAINING;
    private RelativeLayout rlLiveVideoTitleBar;
    private RelativeLayout rlLiveVideoBottomBar;

    /**
     * Created once in initPlayer and released and set to null in exitLive or onDestroy, so most
     * uses check it for null first.
     */
    private VODPlayer mGSOLPlayer;

    // 视频显示控件
    private GSVideoView mGSVideoView;

    // 文档显示控件
    private CustomGsDocView mGlDocView;

    private NetworkType mLocalNetworkType;

    /**
     * When false, the next updateGsView puts the document in the large container and the video in
     * the small one; each updateGsView call flips it.
     */
    private boolean isDocView;

    private RelativeLayout mRlVideoDisplayArea;
    private RelativeLayout mRlViewSmall;
    private RelativeLayout mRlController;
    private RelativeLayout mRlControllerSmall;
    private SeekBar mSeekBarPlayVideo;
    private ImageView mIvVideoPlayStatus;
    private ImageView mIvCameraHide;
    private TextView mTvVideoPlayTime;
    private TextView mTvVideoTotalTime;

    private LinearLayout mLlLoading;

    /**
     * True while the finger is on the seek bar, so position callbacks don't move the thumb under
     * it; the next seek or replay clears it.
     */
    private boolean isTouch = false;
    private boolean isLocalFile;
    private String localPathVodId;
    /**
     * Kept so videoReplay can start the same vod again.
     */
    private String vodIdOrLocalPath;
    /**
     * Last play position in whole seconds (the message value in ms divided by 1000); compared with
     * seekBarMax to detect the end.
     */
    private int anyPosition;

    private final static int VIDEO_PLAY_STATUS = 0;
    private final static int VIDEO_PAUSE_STATUS = 1;
    private final static int VIDEO_REPLAY_STATUS = 2;
    /**
     * One of the three status constants; the handler also writes the literal 2 for the replay
     * state, which equals VIDEO_REPLAY_STATUS.
     */
    private int VIEDOPAUSEPALY = VIDEO_PLAY_STATUS;//0：播放  1：暂停  2：回放

    private static final int VIDEO_AUDITION_TIEM = 600;

    private static final long LIVE_USER_ID = 1000000000L;

    /**
     * Built in afterCreate from the user id, course id and resource id; TotalCache stores the seek
     * bar progress in ms under it.
     */
    private String videoPositionKey;
    /**
     * Total duration in whole seconds after MSG_ON_INIT, while the seek bar's own max stays in ms;
     * for example, a duration of 125000 gives a bar max of 125000 and seekBarMax 125.
     */
    private int seekBarMax;
    /**
     * Chat messages appended by onChat; cleared on every seek and replay so the list rebuilds from
     * messages that arrive afterwards.
     */
    private List<ChatMsg> dataList = new ArrayList<>();
    private MenuPopupWindow menuPopupWindow;
    @Restore("domain")
    private String mDomain;
    @Restore("room_number")
    private String mRoomNumber;
    @Restore("room_id")
    private String mRoomId;
    @Restore("room_join_pwd")
    private String mRoomJoinPwd;
    @Restore("nick_name")
    private String mNickName;
    @Restore("course_id")
    private String mCourseId;
    @Restore("resource_id")
    private String mResourceId;
    @Restore("report_interval")
    private String mReportInterval;
    //上报笔记参数
    @Restore("note_biz_cmp")
    private String mNoteBizCmp;
    @Restore("note_biz_param")
    private String mNoteBizParam;
    @Restore("note_biz_other_data")
    private String mNoteBizOtherData;
    public int PREVIEW_RECOUD_DURATION = 15;
    private MyOrientationDetector mMyOrientationDetector;
    private long videoStartTime;

    //下面为手势变量
    //音量和亮度进度条
    private ProgressBar mPbVolume;
    private ProgressBar mPbBrightness;
    private LinearLayout mLLVideoSeek;
    private TextView mTvTime;

    private Volume mVolume;

    //界面宽高
    private int mScreenWhith;
    private int mScreenHeigh;
    //移动的距离
    private int mMoveX;
    private int mMoveY;
    //当前的距离
    private int mCurrentX;
    private int mCurrentY;

    /**
     * Each gesture locks into one type on its first qualifying move and keeps it until ACTION_UP
     * resets it to MOVE_NO.
     */
    private interface MoveType {
        int MOVE_NO = 0;
        int MOVE_X = 1;
        int MOVE_Y_V = 2;
        int MOVE_Y_B = 3;
    }

    //移动的类型，包括x，y，无
    private int mMoveType = MoveType.MOVE_NO;
    /**
     * Target time in seconds chosen by a horizontal swipe, clamped to 0..seekBarMax by
     * changPlayProgress.
     */
    private int mGestureSetTime = -1;

    //音量
    private int mMaxVolume;
    private int mCurrentVolume;
    //亮度
    private int mBrightness;

    /**
     * Seconds between periodic progress reports; it stays 30 unless mReportInterval parses as an
     * integer.
     */
    private int reportInterval = 30;
    /**
     * Gates the MSG_REPORT loop: set after init or resume, cleared on pause, stop or destroy.
     */
    private boolean isPlayVideo;
    private RelativeLayout mRlControlArea;
    private static final int HIDE_TITLE_AND_BOTTOM_BAR = 100;
    private static final int SEND_MESSAGE_DELAY_TIME = 4 * 1000;
    private CompositeSubscription mSubscriptions;
    //是否离线下载
    boolean isOffLine = false;
    /**
     * Set only when onStop paused the player, so onReadyResume resumes only what onStop paused.
     */
    private boolean isPauseVideo;
    private RelativeLayout mVideoVolume;
    private RelativeLayout mVideoBrightness;
    //网络错误
    public static final int NET_FAIL = 0;
    //加载失败
    public static final int LOADING_FAIL = 1;
    //参数错误
    public final static int PARAM_ERROR = 2;
    //加载默认
    public final static int DEFAULT_STATUS = 3;

    private int isFinished;
    /**
     * Set when MSG_ON_INIT seeks to the saved position, so onSeek skips reporting that one seek.
     */
    private boolean isFirstSeek;
    private String mProviderCode;
    /**
     * False until MSG_ON_INIT is handled; while it is false in the play state,
     * updatePlayerProgress stores a seek target in TotalCache instead of seeking.
     */
    private boolean isPlayerInitSuccess;
    private ListView mLvChat;

    private RecordChatAdapter mChatAdapter;

    private int selChapterPosition = -1;

    /**
     * 启动x直播间
     *
     * @param domain     站点
     * @param roomNumber 房间号
     * @param joinPwd    房间密码
     */
    public static void startActivity(final Context context, String domain, String roomNumber, String roomId, String joinPwd,
                                     String courseId, String resourceId, String noteBizCmp,
                                     String noteBizParam, String noteBizOtherDate, String nickName, String reportInterval) {
        // The bundle keys match the @Restore names; every value goes as a string, including the
        // report interval, which afterCreate parses.
        Intent intent = new Intent(context, RecordVideoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("domain", domain);
        bundle.putString("room_number", roomNumber);
        bundle.putString("room_id", roomId);
        bundle.putString("room_join_pwd", joinPwd);
        bundle.putString("course_id", courseId);
        bundle.putString("resource_id", resourceId);
        bundle.putString("note_biz_cmp", noteBizCmp);
        bundle.putString("note_biz_param", noteBizParam);
        bundle.putString("note_biz_other_data", noteBizOtherDate);
        bundle.putString("nick_name", nickName);
        bundle.putString("report_interval", reportInterval);

        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids not listed are ignored.
        int id = v.getId();
        if (R.id.rl_view_small == id) {
            // Tapping the small window swaps the video and document views between the two
            // containers.
            updateGsView();
        } else if (R.id.btn_close == id) {
            onBackPressed();
        } else if (R.id.iv_full_screen_mini == id) {
            // Only the requested orientation changes here; onConfigurationChanged then resizes the
            // layout through adjustDisplayArea.
            if (isLandscape()) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        } else if (R.id.iv_video_menu == id) {
            showPopMenu();
        } else if (R.id.rl_video_display_area == id) {
            hideOrShowBar();
        } else if (R.id.iv_video_play_status == id) {
            // The same button pauses, resumes or restarts, depending on the current state.
            if (VIEDOPAUSEPALY == VIDEO_PLAY_STATUS) {
                mGSOLPlayer.pause();
            } else if (VIEDOPAUSEPALY == VIDEO_PAUSE_STATUS) {
                //提示网络情况
                if (!isShowNetworkTipDialog()) {
                    mGSOLPlayer.resume();
                }
            } else if (VIEDOPAUSEPALY == VIDEO_REPLAY_STATUS) {
                // After playback has reached its end, the button restarts the vod from the
                // beginning.
                videoReplay();
            }
        } else if (R.id.iv_camera_hidden == id) {
            hideOrShowSmallArea();
        }
    }

    private void showPopMenu() {
        // Created lazily on first use; initPop registers this activity as the PopMenuListener, so
        // openNote and openQa are called back.
        if (menuPopupWindow == null) {
            menuPopupWindow = new MenuPopupWindow(this);
            menuPopupWindow.initPop(this);
        }
        menuPopupWindow.showPopupWindow(mIvVideoMenu);
    }

    @Override
    public void openNote() {
        menuPopupWindow.dismiss();
        // Passes the current seek bar progress in ms as a string.
        CmpLaunchUtil.cmpLaunchCourseNote(this, mNoteBizCmp, mNoteBizParam, mNoteBizOtherData, String.valueOf(mSeekBarPlayVideo.getProgress()));
    }

    @Override
    public void openQa() {
        menuPopupWindow.dismiss();
        // Carries the same resource and course ids as the progress reports, plus the current
        // position in ms.
        MapScriptable<Object, Object> mapScriptable = new MapScriptable<>();
        mapScriptable.put("resource_id", mResourceId);
        mapScriptable.put("type_id", mCourseId);
        mapScriptable.put("current_position", mSeekBarPlayVideo.getProgress());
        AppFactory.instance().triggerEvent(this, "event_ele_live_open_qa", mapScriptable);
    }

    private boolean isLandscape() {
        return Configuration.ORIENTATION_LANDSCAPE == getResources().getConfiguration().orientation;
    }

    private void hideOrShowSmallArea() {
        // Toggles the video view and swaps the camera icon to match.
        if (mGSVideoView.getVisibility() == View.VISIBLE) {
            mIvCameraHide.setImageResource(R.drawable.ele_live_icon_camera_hide);
            mGSVideoView.setVisibility(View.GONE);
            // If the small container holds the video, hiding it leaves nothing to show there, so
            // the container is hidden too; if it holds the document, it stays visible.
            if (mRlControllerSmall.getChildAt(0) != null && mRlControllerSmall.getChildAt(0) instanceof GSVideoView) {
                mRlViewSmall.setVisibility(View.GONE);
            } else {
                mRlViewSmall.setVisibility(View.VISIBLE);
            }
        } else {
            mIvCameraHide.setImageResource(R.drawable.ele_live_icon_camera_open);
            mGSVideoView.setVisibility(View.VISIBLE);
            mRlViewSmall.setVisibility(View.VISIBLE);
        }
    }

    private void videoReplay() {
        // The speed goes back to normal, and the init flag is cleared so seeks are cached until
        // the new onInit arrives.
        mGSOLPlayer.setSpeed(PlaySpeed.SPEED_NORMAL, null);
        isPlayerInitSuccess = false;
        VIEDOPAUSEPALY = VIDEO_PLAY_STATUS;
        isTouch = false;
        // Starting play again leads to a new onInit, which repeats the whole MSG_ON_INIT setup.
        mGSOLPlayer.play(vodIdOrLocalPath, this, "", false);
        // Resets the saved position so the new init starts at 0, unless updatePlayerProgress
        // stores a target right after this call.
        TotalCache.saveData(videoPositionKey, 0);
        // MSG_ON_INIT calls updateGsView, which flips isDocView again; with this pre-flip the pair
        // rebuilds the current large/small arrangement instead of swapping it.
        isDocView = !isDocView;
        dataList.clear();
        updateChatList();
    }

    private static final String DURATION = "DURATION";

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        isTouch = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // The new position is applied only when the finger lifts; onProgressChanged ignores the
        // values in between.
        if (mGSOLPlayer != null) {
            seekTo(seekBar);
        }
    }

    private void seekTo(SeekBar seekBar) {
        // Progress is in milliseconds, the unit that updatePlayerProgress and the player's seekTo
        // take.
        int pos = seekBar.getProgress();
        Log.i(TAG, "onStopTrackingTouch pos = " + pos);
        updatePlayerProgress(pos);
    }

    @Override
    public void onInit(int errCode, boolean isSupportMuliscrit, int duration,
                       List<DocInfo> docInfos) {

        // The duration goes into the bundle under "DURATION", the key the handler reads; the
        // handler ignores the document list in obj.
        Message message = new Message();
        message.what = MSG.MSG_ON_INIT;
        message.obj = docInfos;
        Bundle bundle = new Bundle();
        bundle.putInt("DURATION", duration);
        message.setData(bundle);
        myHandler.sendMessage(message);
    }

    @Override
    public void onPlayStop() {
        // Like the callbacks below, this only forwards to MyHandler so the UI work runs on the
        // main thread.
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_STOP, 0));
    }

    @Override
    public void onPlayPause() {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_PAUSE, 0));
    }

    @Override
    public void onPlayResume() {
        myHandler
                .sendMessage(myHandler.obtainMessage(MSG.MSG_ON_RESUME, 0));
    }

    @Override
    public void onPosition(int i) {

        // The position value is in milliseconds.
        myHandler
                .sendMessage(myHandler.obtainMessage(MSG.MSG_ON_POSITION, i));
    }

    @Override
    public void onVideoSize(int position, int videoWidth, int videoHeight) {
        // MyHandler has no case for this code (nor for MSG_ON_PAGE or MSG_ON_AUDIOLEVEL), so these
        // messages have no effect.
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_VIDEOSIZE,
                0));
    }

    @Override
    public void onPageSize(int position, int w, int h) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_PAGE,
                position));
    }

    @Override
    public void onSeek(int i) {
        Log.i(TAG, "onSeek pos = " + i);
        myHandler
                .sendMessage(myHandler.obtainMessage(MSG.MSG_ON_SEEK, i));
        // The first seek after init is the one MSG_ON_INIT issues to restore the saved position,
        // so it isn't reported as a user seek.
        if (isFirstSeek) {
            isFirstSeek = false;
        } else {
            // The handler hasn't processed the new message yet, so anyPosition still holds the
            // previous position in seconds; times 1000 gives the from-position in ms, and i is the
            // target in ms.
            reportPlaySeek(anyPosition * 1000, i);
        }

    }

    @Override
    public void onAudioLevel(int audioLevel) {
        myHandler.sendMessage(myHandler.obtainMessage(
                MSG.MSG_ON_AUDIOLEVEL, audioLevel));

    }

    @Override
    public void onCaching(final boolean isCaching) {
        // Runs on the UI thread; while the loading view is visible, onTouchEvent also ignores move
        // gestures.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isCaching) {
                    mLlLoading.setVisibility(View.VISIBLE);
                } else {
                    mLlLoading.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onChat(final List<ChatMsg> list) {
        // Null or empty batches are dropped before any UI work is posted.
        if (list == null || list.size() <= 0) return;
        Log.i(TAG, "onChat: " + list.toString());
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Appended on the UI thread, so dataList is only changed on the main thread.
                dataList.addAll(list);
                updateChatList();
            }
        });
    }

    @Override
    public void onDocInfo(List<DocInfo> docList) {
        Log.d(TAG, docList.toString());
    }

    @Override
    public void onChatCensor(String speaker, String content) {

    }

    private void updateChatList() {
        if (dataList != null) {
            // The adapter receives the same list object, so later appends appear after the next
            // notifyDataSetChanged.
            mChatAdapter.setDataList(dataList);
            mChatAdapter.notifyDataSetChanged();
            // Scrolls to the newest row once there is more than one row.
            if (mChatAdapter.getCount() > 1)
                mLvChat.setSelection(mChatAdapter.getCount() - 1);//加载到最后一行
        }
    }

    private void updatePlayerProgress(int pos) {
        if (mGSOLPlayer != null) {
            // Targets are clamped to 2 seconds before the end; with seekBarMax 125 the limit is
            // 123000 ms, so 124500 becomes 123000.
            if (pos >= seekBarMax * 1000 - 2000) {
                // In the replay state, a target inside that last window is dropped without
                // seeking.
                if (2 == VIEDOPAUSEPALY) {
                    return;
                }
                pos = seekBarMax * 1000 - 2000;//防止seek到最终点的问题

            }
            //init还没完成,先保存播放进度,其他情况直接修改播放进度
            if (VIEDOPAUSEPALY == VIDEO_PLAY_STATUS && !isPlayerInitSuccess) {
                // Before init completes, the target is saved so MSG_ON_INIT seeks there once the
                // player is ready.
                TotalCache.saveData(videoPositionKey, pos);
            } else {
                // 能到播放完成 再拿 就是最初的启动, 确保变回刚启动状态
                if (2 == VIEDOPAUSEPALY) {
                    // After the end, the player is restarted and the target saved, overwriting the
                    // 0 that videoReplay stored, so the new init seeks to it.
                    videoReplay();
                    TotalCache.saveData(videoPositionKey, pos);
                } else {
                    Log.i(TAG, "seekTo position:" + pos);
                    mGSOLPlayer.seekTo(pos);
                }
                // Chat is cleared because messages arrive in play order and the old list no longer
                // matches the new position.
                dataList.clear();
                updateChatList();
            }
        }
    }

    @Override
    public void onError(int errCode) {
        myHandler.sendMessage(myHandler.obtainMessage(MSG.MSG_ON_ERROR, errCode));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_activity_record_video;
    }

    @Override
    public void onChange(NetworkType networkType) {//网络切换接口
        // Only a change into mobile from another type triggers the check; repeated mobile events
        // do nothing.
        if (networkType == NetworkType.TypeMobile && mLocalNetworkType != networkType) {
            isShowNetworkTipDialog();
        }
        mLocalNetworkType = networkType;
    }

    /**
     * 是否需要弹出移动网络提示框，当前始终不弹
     */
    private boolean isShowNetworkTipDialog() {
        return false;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the flag and removing MSG_REPORT ends the report loop.
        isPlayVideo = false;
        if (myHandler != null) {
            myHandler.removeMessages(MSG.MSG_REPORT);
        }
        // Covers exits that skip exitLive, such as finish() from quitPlay; after exitLive the
        // player is already null, so the release isn't repeated.
        if (mGSOLPlayer != null) {
            mGSOLPlayer.stop();
            mGSOLPlayer.release();
            mGSOLPlayer = null;
            NetworkChangeMonitor.get().stop(this);
        }
        if (mSubscriptions != null) {
            mSubscriptions.clear();
        }
    }

    /**
     * 文档双击事件
     */
    @Override
    public boolean onDoubleClicked(IGSDocView iGsDocviewGx) {
        // Switches between fill and adapt display; any show mode other than 1 switches to fill.
        int mode = iGsDocviewGx.getShowMode();

        if (mode != 1) {
            mGlDocView.showFillView();
        } else {
            mGlDocView.showAdaptView();
        }
        return true;
    }

    /**
     * 文档单击事件
     */
    @Override
    public boolean onSingleClicked(IGSDocView iGsDocviewGx) {
        // When the document is in the small window, a tap moves it to the large one; otherwise the
        // tap toggles the bars. Returning true consumes the click.
        if (mRlControllerSmall.getChildAt(0) instanceof GSDocViewGx) {
            updateGsView();
        } else {
            hideOrShowBar();
        }

        return true;
    }

    @Override
    public boolean onEndHDirection(IGSDocView iGsDocviewGx, int i, int i1) {
        return false;
    }

    @Override
    public void onRetry() {
        // Restarts the whole startup chain from the room detail request.
        initData();
    }

    private String getTime(int timeInSeconds) {
        // Converts seconds to HH:MM:SS; 3725 gives 01:02:05. Hours are not wrapped, and %02d is
        // only a minimum width.
        String time = String.format("%02d", timeInSeconds / 3600)
                + ":"
                + String.format("%02d", (timeInSeconds % 3600) / 60)
                + ":"
                + String.format("%02d", (timeInSeconds % 3600) % 60);//秒
        return time;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mSubscriptions = new CompositeSubscription();
        // With no extras there is nothing to play, so the activity closes at once.
        if (getIntent().getExtras() == null) {
            finish();
            return;
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
        // A value that fails to parse leaves the default of 30 seconds.
        if (!TextUtils.isEmpty(mReportInterval)) {
            try {
                reportInterval = Integer.valueOf(mReportInterval);
            } catch (NumberFormatException e) {
            }
        }
        videoPositionKey = UCManagerUtil.getUserId() + "_" + mCourseId + "_" + mResourceId;
        // Views and the handler must exist before initData, because the asynchronous callbacks use
        // both.
        initView();
        initData();
    }

    private void initView() {
        // Calls BackgroundAudioManager.muteAudioFocus(this, true) and sets up chat resources
        // before any view is built.
        BackgroundAudioManager.muteAudioFocus(this, true);
        ChatResource.initChatResource(this);
        // Both player views are created in code and stay outside the layout until updateGsView
        // adds them on MSG_ON_INIT.
        mGlDocView = new CustomGsDocView(this);
        mGSVideoView = new GSVideoView(this);
        mGlDocView.showFillView();
        mRlVideoDisplayArea = (RelativeLayout) findViewById(R.id.rl_video_display_area);
        mRlController = (RelativeLayout) findViewById(R.id.rl_controller);
        mRlControllerSmall = (RelativeLayout) findViewById(R.id.rl_controller_small);
        mLlLoading = (LinearLayout) findViewById(R.id.ll_live_loading);

        btnBack = (ImageView) findViewById(R.id.btn_close);
        ivFullScreen = (ImageView) findViewById(R.id.iv_full_screen_mini);
        mIvVideoMenu = (ImageView) findViewById(R.id.iv_video_menu);
        mSeekBarPlayVideo = (SeekBar) findViewById(R.id.sb_video_play);
        mIvVideoPlayStatus = (ImageView) findViewById(R.id.iv_video_play_status);
        rlLiveVideoTitleBar = (RelativeLayout) findViewById(R.id.rl_live_video_title_bar);
        rlLiveVideoBottomBar = (RelativeLayout) findViewById(R.id.rl_live_video_bottom_bar);
        mIvCameraHide = (ImageView) findViewById(R.id.iv_camera_hidden);
        mRlViewSmall = (RelativeLayout) findViewById(R.id.rl_view_small);
        mTvVideoPlayTime = (TextView) findViewById(R.id.tv_video_play_time);
        mTvVideoTotalTime = (TextView) findViewById(R.id.tv_video_total_time);
        mVideoVolume = (RelativeLayout) findViewById(R.id.rl_video_volume);
        mVideoBrightness = (RelativeLayout) findViewById(R.id.rl_video_brigthness);
        mPbVolume = (ProgressBar) findViewById(R.id.pb_volume);
        mVolume = new Volume(AppContextUtil.getContext());
        mPbVolume.setMax(mVolume.getMaxVolume());
        mPbBrightness = (ProgressBar) findViewById(R.id.pb_brightness);
        mPbBrightness.setMax(Brightness.INSTANCE.getMaxValue());
        mLLVideoSeek = (LinearLayout) findViewById(R.id.ll_video_seek);
        mTvTime = (TextView) findViewById(R.id.tv_time);

        mRlControlArea = (RelativeLayout) findViewById(R.id.rl_control_area);
        mLvChat = (ListView) findViewById(R.id.lv_chat);
        // The camera button's position depends on the menu button: with no course id the menu is
        // hidden and the camera button aligns to the right, otherwise it sits left of the menu.
        RelativeLayout.LayoutParams mIvVideoPlayStatusLayoutParams = ((RelativeLayout.LayoutParams) mIvCameraHide.getLayoutParams());
        if (TextUtils.isEmpty(mCourseId)) {
            mIvVideoMenu.setVisibility(View.GONE);
            mIvVideoPlayStatusLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        } else {
            mIvVideoMenu.setVisibility(View.VISIBLE);
            mIvVideoPlayStatusLayoutParams.addRule(RelativeLayout.LEFT_OF, R.id.iv_video_menu);
        }
        mIvCameraHide.setVisibility(View.VISIBLE);
        mChatAdapter = new RecordChatAdapter(this);
        mLvChat.setAdapter(mChatAdapter);

        initEvent();
        mMyOrientationDetector = new MyOrientationDetector(this);
        adjustDisplayArea();
        // The video starts hidden; the camera button shows it.
        mGSVideoView.setVisibility(View.GONE);
        myHandler = new MyHandler(this);

        // Hides the bars automatically 4 seconds after start.
        myHandler.sendEmptyMessageDelayed(HIDE_TITLE_AND_BOTTOM_BAR, SEND_MESSAGE_DELAY_TIME);
    }

    private void initEvent() {
        btnBack.setOnClickListener(this);
        mIvVideoMenu.setOnClickListener(this);
        mRlViewSmall.setOnClickListener(this);
        ivFullScreen.setOnClickListener(this);
        mGlDocView.setOnDocViewClickedListener(this);
        mRlVideoDisplayArea.setOnClickListener(this);
        mIvCameraHide.setOnClickListener(this);
        mSeekBarPlayVideo.setOnSeekBarChangeListener(this);
        mIvVideoPlayStatus.setOnClickListener(this);

        // The controls stay disabled until MSG_ON_INIT enables them, so no seek or pause reaches a
        // player that isn't ready.
        mSeekBarPlayVideo.setEnabled(false);
        mIvVideoPlayStatus.setEnabled(false);
        mIvCameraHide.setEnabled(false);
        NetworkChangeMonitor.get().addNetWorkChangeListener(this);
    }

    private void initData() {
        requestLiveDetail();
    }

    private void requestLiveDetail() {
        // With no data layer, no request is made and nothing further happens.
        if (getDataLayer() != null) {
            getDataLayer().getLiveService().getRoomDetail(mRoomId)
                    .compose(applyIoSchedulers())
                    .subscribe(new Action1<LiveRoomDetail>() {
                        @Override
                        public void call(LiveRoomDetail liveRoomDetail) {
                            mProviderCode = liveRoomDetail.getProviderCode();
                            requestLiveProviderConfig(false);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            showMessage(R.string.ele_live_error_join);
                        }
                    });
        }
    }

    private void requestLiveProviderConfig(final boolean fromRemote) {
        // fromRemote is passed on to the config manager; the first pass uses false and the retry
        // from requestKValue uses true.
        LiveProviderConfigManager.getInstance().getLiveProviderConfig(mProviderCode, fromRemote).
                compose(applyIoSchedulers())
                .subscribe(new Action1<LiveProviderConfig>() {
                    @Override
                    public void call(LiveProviderConfig liveProviderConfig) {
                        if (liveProviderConfig == null) {
                            showMessage(R.string.ele_live_live_provider_config_null);
                            return;
                        }
                        // When the authorization value isn't enabled, playback starts with an
                        // empty value, which also clears the static third-party auth flag in
                        // startRecord.
                        if (!LiveProviderConfigUtils.enAbleKvValid(liveProviderConfig)) {
                            startRecord("");
                        } else {
                            requestKValue(fromRemote);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showMessage(R.string.ele_live_live_provider_config_null);
                    }
                });
    }

    private void requestKValue(final boolean fromRemote) {
        if (getDataLayer() != null) {
            getDataLayer().getLiveService().getKValue(mRoomId)
                    .compose(mRxPageDelegate.applyIoSchedulers())
                    .subscribe(new Action1<AuthorizationInfo>() {
                        @Override
                        public void call(AuthorizationInfo authorizationInfo) {
                            String kValue = "";
                            // A null result gives an empty value, so playback starts without the
                            // authorization flag.
                            if (authorizationInfo != null) {
                                kValue = authorizationInfo.getAuthorization();
                            }
                            startRecord(kValue);
                        }
                    }, new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            // After a failure on the first pass, the config is fetched again with
                            // fromRemote true; a failure on that second pass ends the chain with
                            // no message.
                            if (!fromRemote) {
                                requestLiveProviderConfig(true);
                            }
                        }
                    });
        }
    }

    private void showLoadFail() {
    }

    private void startRecord(String kValue) {
        InitParam initParam = new InitParam();
        initParam.setDomain(mDomain);
        initParam.setNumber(mRoomNumber);
        initParam.setLoginAccount("");
        initParam.setLoginPwd("");
        initParam.setVodPwd(mRoomJoinPwd);
        // The SDK user id is LIVE_USER_ID plus the numeric user id, so 12345 becomes 1000012345;
        // Long.valueOf throws NumberFormatException for a non-numeric id.
        initParam.setUserId(LIVE_USER_ID + Long.valueOf(UCManagerUtil.getUserId()));
        initParam.setServiceType(serviceType);
        initParam.setNickName(mNickName);
        initParam.setDownload(isOffLine);
        if (!TextUtils.isEmpty(kValue)) {
            // GenseeConfig.thirdCertificationAuth is a static setting, so it is set on each call
            // to match the value given.
            GenseeConfig.thirdCertificationAuth = true;
            initParam.setK(kValue);
        } else {
            GenseeConfig.thirdCertificationAuth = false;
        }
        vodSite.setVodListener(this);
        // The result arrives through onVodObject or onVodErr.
        vodSite.getVodObject(initParam);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pauses only while playing and more than 2 seconds from the end; with seekBarMax 125,
        // position 122 pauses and 123 does not.
        if (mGSOLPlayer != null && VIEDOPAUSEPALY == VIDEO_PLAY_STATUS && anyPosition < seekBarMax - 2) {
            mGSOLPlayer.pause();
            isPauseVideo = true;
        }
        // The detector is released here; adjustDisplayArea creates a new one on the next
        // configuration change.
        if (mMyOrientationDetector != null) {
            mMyOrientationDetector.disable();
            mMyOrientationDetector = null;
        }
    }

    /**
     * 切换大小窗口中的视频和文档控件
     */
    private void updateGsView() {
        // A view can have only one parent, so both containers are emptied before the views are
        // added again.
        mRlController.removeAllViews();
        mRlControllerSmall.removeAllViews();
        if (isDocView) {
            mRlController.addView(mGSVideoView);
            mRlControllerSmall.addView(mGlDocView);

            // The small window's surface is set as a media overlay so it draws above the large
            // one.
            mGSVideoView.setZOrderOnTop(false);
            mGlDocView.setZOrderMediaOverlay(true);
        } else {
            // If the video is hidden, the small container would show only hidden video, so it is
            // hidden too.
            if (View.GONE == mGSVideoView.getVisibility()) {
                mRlViewSmall.setVisibility(View.GONE);
            }

            mRlController.addView(mGlDocView);
            mRlControllerSmall.addView(mGSVideoView);

            mGlDocView.setZOrderOnTop(false);
            mGSVideoView.setZOrderMediaOverlay(true);
        }
        isDocView = !isDocView;
    }

    private void adjustDisplayArea() {
        // Recreates the detector after onStop has released it.
        if (mMyOrientationDetector == null) {
            mMyOrientationDetector = new MyOrientationDetector(this);
        }
        if (mRlVideoDisplayArea != null) {
            if (!isLandscape()) {
                // In portrait, the detector watches for the device being held upright.
                mMyOrientationDetector.enable();
                final android.view.ViewGroup.LayoutParams lp = mRlVideoDisplayArea
                        .getLayoutParams();
                // The display area gets a 16:9 height from the screen width; 1080 px gives 607 px.
                lp.height = MixedUtils.getScreenDimention(this)[0] * 9 / 16;
                mRlVideoDisplayArea.setLayoutParams(lp);
                ivFullScreen.setImageResource(R.drawable.ele_live_ic_full_screen);
                btnBack.setImageResource(R.drawable.ele_live_icon_close_white_normal);
            } else {
                // In landscape, the orientation is locked and the display area fills the screen.
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mMyOrientationDetector.disable();
                final android.view.ViewGroup.LayoutParams lp = mRlVideoDisplayArea
                        .getLayoutParams();
                lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                mRlVideoDisplayArea.setLayoutParams(lp);
                ivFullScreen.setImageResource(R.drawable.ele_live_ic_full_screen_reverse);
                btnBack.setImageResource(R.drawable.ele_live_ic_back_white);
            }

        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustDisplayArea();
    }

    /**
     * Holds the activity only weakly, so queued delayed messages don't keep it alive; messages for
     * an activity that has been collected are ignored.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<RecordVideoActivity> mActivity;

        public MyHandler(RecordVideoActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            final RecordVideoActivity activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case MSG.MSG_ON_INIT:
                        activity.mLlLoading.setVisibility(View.GONE);
                        activity.mSeekBarPlayVideo.setEnabled(true);
                        activity.mIvVideoPlayStatus.setEnabled(true);
                        activity.mIvCameraHide.setEnabled(true);
                        Bundle bundle = msg.getData();
                        // The duration arrives in ms and sets the bar max directly; seekBarMax is
                        // then cut to seconds.
                        activity.seekBarMax = bundle.getInt("DURATION");
                        activity.mSeekBarPlayVideo.setMax(activity.seekBarMax);
                        activity.seekBarMax /= 1000;
                        activity.mIvVideoPlayStatus.setImageResource(R.drawable.ele_live_video_pause);
                        activity.updateGsView();
                        // A saved position above 0 is restored; isFirstSeek keeps onSeek from
                        // reporting this seek.
                        int lastVideoPosition = TotalCache.getData(activity.videoPositionKey);

                        if (lastVideoPosition > 0) {
                            activity.mSeekBarPlayVideo.setProgress(lastVideoPosition);
                            activity.mGSOLPlayer.seekTo(lastVideoPosition);
                            activity.isFirstSeek = true;
                        }

                        Log.i(activity.TAG, activity.videoPositionKey + "_" + lastVideoPosition + "!get");
                        activity.mTvVideoTotalTime.setText("" + activity.getTime(activity.seekBarMax));
                        // The start report carries the restored position in ms, or 0.
                        activity.reportStartPlay(lastVideoPosition);
                        activity.isPlayerInitSuccess = true;
                        activity.isPlayVideo = true;
                        // Starts the periodic report loop, which re-posts itself while isPlayVideo
                        // stays true.
                        sendMessageDelayed(obtainMessage(MSG.MSG_REPORT), activity.reportInterval * 1000);
                        break;
                    case MSG.MSG_ON_STOP:
                        activity.isPlayVideo = false;
                        activity.reportPlayFinish(activity.mSeekBarPlayVideo.getProgress());
                        removeMessages(MSG.MSG_REPORT);
                        break;
                    case MSG.MSG_ON_POSITION:
                        // Position updates are skipped while the user drags; otherwise the case
                        // falls through and is handled like a seek.
                        if (activity.isTouch) {
                            return;
                        }
                    case MSG.MSG_ON_SEEK:
                        //在拖着进度条的时候 不应该更新
                        activity.isTouch = false;
                        activity.anyPosition = (Integer) msg.obj;
                        activity.mSeekBarPlayVideo.setProgress(activity.anyPosition);
                        activity.anyPosition = activity.anyPosition / 1000;
                        // End detection allows 2 seconds: with seekBarMax 125, a position of
                        // 123400 ms gives anyPosition 123, which is at least 123, so the state
                        // becomes replay and the seek bar is disabled.
                        if (activity.anyPosition >= activity.seekBarMax - 2) {
                            Log.i(activity.TAG, activity.anyPosition + "-" + activity.seekBarMax);
                            activity.isFinished = 1;
                            activity.mSeekBarPlayVideo.setEnabled(false);
                            activity.mIvVideoPlayStatus.setImageResource(R.drawable.ele_live_video_play);
                            activity.VIEDOPAUSEPALY = 2;
                        } else {
                            // A seek away from the end turns the seek bar back on after the replay
                            // state had disabled it.
                            if (!activity.mSeekBarPlayVideo.isEnabled()) {
                                activity.mSeekBarPlayVideo.setEnabled(true);
                            }
                            //这里要处理下 避免seek的时候一直在loading
                            if (msg.what == MSG.MSG_ON_SEEK && 1 == activity.VIEDOPAUSEPALY) {
                                activity.mIvVideoPlayStatus.setImageResource(R.drawable.ele_live_video_play);
                                activity.mGSOLPlayer.pause();
                            }
                        }
                        Log.d(RecordVideoActivity.class.getSimpleName(), "anyposition:" + activity.anyPosition);
                        activity.mTvVideoPlayTime.setText("" + activity.getTime(activity.anyPosition));
                        break;
                    case MSG.MSG_ON_PAUSE:
                        activity.VIEDOPAUSEPALY = VIDEO_PAUSE_STATUS;
                        activity.isPlayVideo = false;
                        activity.mIvVideoPlayStatus.setImageResource(R.drawable.ele_live_video_play);
                        activity.reportPlayPause(activity.mSeekBarPlayVideo.getProgress());
                        removeMessages(MSG.MSG_REPORT);
                        break;
                    case MSG.MSG_ON_RESUME:
                        activity.VIEDOPAUSEPALY = VIDEO_PLAY_STATUS;
                        activity.mIvVideoPlayStatus.setImageResource(R.drawable.ele_live_video_pause);
                        activity.reportStartPlay(activity.mSeekBarPlayVideo.getProgress());
                        activity.isPlayVideo = true;
                        sendMessageDelayed(obtainMessage(MSG.MSG_REPORT), activity.reportInterval * 1000);
                        break;
                    case MSG.MSG_ON_ERROR:
                        // Only the listed codes show a toast; any other code is ignored.
                        int errCode = (int) msg.obj;
                        switch (errCode) {
                            case 12:
                                Toast.makeText(activity, R.string.ele_live_record_is_full_retry_later, Toast.LENGTH_SHORT).show();
                                break;
                            case 1:
                                Toast.makeText(activity, R.string.ele_live_record_play_fail, Toast.LENGTH_SHORT).show();
                                break;
                            case 2:
                                Toast.makeText(activity, R.string.ele_live_record_pause_fail, Toast.LENGTH_SHORT).show();
                                break;
                            case 3:
                                Toast.makeText(activity, R.string.ele_live_record_resume_fail, Toast.LENGTH_SHORT).show();
                                break;
                            case 4:
                                Toast.makeText(activity, R.string.ele_live_record_stop_fail, Toast.LENGTH_SHORT).show();
                                break;
                            case 5:
                                Toast.makeText(activity, R.string.ele_live_record_progress_change_fail, Toast.LENGTH_SHORT).show();
                                break;
                        }
                        break;
                    // Posted after SEND_MESSAGE_DELAY_TIME to auto-hide the bars.
                    case HIDE_TITLE_AND_BOTTOM_BAR:
                        activity.hideOrShowBar();
                        break;
                    case MSG.MSG_UPDATE_CHAT_LIST:
                        activity.updateChatList();
                        break;
                    case MSG.MSG_REPORT:
                        // Each report schedules the next one reportInterval seconds later; once
                        // playback stops, any pending report is removed and the loop ends.
                        if (activity.isPlayVideo) {
                            activity.reportPlayInterval(activity.mSeekBarPlayVideo.getProgress());
                            sendMessageDelayed(obtainMessage(MSG.MSG_REPORT), activity.reportInterval * 1000);
                        } else {
                            removeMessages(MSG.MSG_REPORT);
                        }
                        break;
                    default:
                        break;
                }
            }
            super.handleMessage(msg);
        }
    }

    @Override
    public void onVodDetail(VodObject vodObject) {
        Log.i(TAG, "onVodDetail " + vodObject);
        // Only the start time is kept in a field.
        if (vodObject != null) {
            int duration = vodObject.getDuration();
            long endTime = vodObject.getEndTime();
            videoStartTime = vodObject.getStartTime();
            long fileSize = vodObject.getStorage();
        }
    }

    @Override
    public void onChatHistory(String s, List<ChatMsg> list, int i, boolean b) {
        Log.i(TAG, "onChatHistory ");
    }

    @Override
    public void onQaHistory(String s, List<QAMsg> list, int i, boolean b) {
        Log.i(TAG, "onQaHistory ");
    }

    @Override
    public void onVodErr(final int errCode) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // getErrMsg returns an empty string for unknown codes, and showMessage skips empty
                // text, so those codes show no toast.
                showMessage(getErrMsg(errCode));
                // PARAM_ERROR is not DEFAULT_STATUS, so the loading view is hidden.
                displayList(PARAM_ERROR);
                Log.e("RecordVideoActivity", "vodSdkError：onErr:" + errCode);
            }
        });
    }

    private void showMessage(@StringRes int resId) {
        showMessage(getResources().getString(resId));
    }

    private void showMessage(final String msg) {
        // Empty text is skipped; the toast is posted to the UI thread so this can be called from
        // any thread.
        if (!TextUtils.isEmpty(msg)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(getApplicationContext(), msg,
                            Toast.LENGTH_SHORT).show();
                }
            });
        }
    }


    private void displayList(int status) {
        // Only DEFAULT_STATUS shows the loading view; every other status hides it.
        switch (status) {
            case DEFAULT_STATUS:
                mLlLoading.setVisibility(View.VISIBLE);
                break;
            default:
                mLlLoading.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onVodObject(final String vodId) {
        Log.i(TAG, "onVodObject vodId = " + vodId);
        // The player is created and started on the UI thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                initPlayer(vodId);
            }
        });
    }

    private void initPlayer(String vodId) {
        // If a second vod id arrives while a player exists, it is ignored.
        if (mGSOLPlayer == null) {
            vodIdOrLocalPath = vodId;
            mGSOLPlayer = new VODPlayer();
            mGSOLPlayer.setGSVideoView(mGSVideoView);

            mGSOLPlayer.setGSDocViewGx(mGlDocView);
            mGSOLPlayer.play(vodId, this, "", false);
            // Fetches details for this vod id; onVodDetail is the callback that receives them.
            vodSite.getVodDetail(vodId);
            // Network monitoring starts with the player and stops where the player is released.
            NetworkChangeMonitor.get().start(this);
        }
    }

    private String getErrMsg(int errCode) {
        // Codes not listed leave the message empty.
        String msg = "";
        switch (errCode) {
            case -100:
                // 域名错误
                msg = getString(R.string.ele_live_error_domain);
                break;
            case 14:
                // 初始化错误
                msg = getString(R.string.ele_live_error_init_error);
                break;
            case 17:
                // 无效账号
                msg = getString(R.string.ele_live_error_account_error);
                break;
            case 16:
                // 口令错误
                msg = getString(R.string.ele_live_error_token);
                break;
            case 15:
                // 点播不存在
                msg = getString(R.string.ele_live_error_number_un_exist);
                break;

            case -201:
                // 请求功能未开启
                msg = getString(R.string.ele_live_error_func_unused);
                break;
            case -107:
                // 参数错误
                msg = getString(R.string.ele_live_error_param);
                break;
            case -103:
                // 站点未开启服务
                msg = getString(R.string.ele_live_error_site_unused);
                break;
            case -101:
                // 请求超时
                msg = getString(R.string.ele_live_error_time_out);
                break;
            case 18:
                // 不支持手机点播
                msg = getString(R.string.ele_live_error_unsupport_mobile);
                break;
            case -105:
                // 数据超时
                msg = getString(R.string.ele_live_error_data_timeout);
                break;
            case -104:
                // 网络未连接
                msg = getString(R.string.ele_live_error_un_net);
                break;
            case -106:
                // 服务器错误
                msg = getString(R.string.ele_live_error_service);
                break;
            case -108:
                msg = getString(R.string.ele_live_error_certification_authority);
                break;
            default:
                break;
        }
        return msg;
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving.
        if (isLandscape()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            exitLive();
        }

    }

    private void exitLive() {
        if (mGSOLPlayer != null) {
            // The finish report is sent while the progress is still valid, before the player is
            // released.
            reportPlayFinish(mSeekBarPlayVideo.getProgress());
            mGSOLPlayer.stop();
            mGSOLPlayer.release();
            mGSOLPlayer = null;
            NetworkChangeMonitor.get().stop(this);
            Log.i(TAG, videoPositionKey + "_" + mSeekBarPlayVideo.getProgress() + "!save");
            // A finished vod saves 0 so the next launch starts from the beginning; with seekBarMax
            // 125, position 124 or later counts as finished.
            if (anyPosition > seekBarMax - 2) {
                TotalCache.saveData(videoPositionKey, 0);
            } else {
                TotalCache.saveData(videoPositionKey, mSeekBarPlayVideo.getProgress());
            }
        }
        super.onBackPressed();
    }

    private void reportResource(MapScriptable mapScriptable) {
        // Without both ids, no progress event is sent.
        if (!TextUtils.isEmpty(mCourseId) && !TextUtils.isEmpty(mResourceId)) {
            if (mapScriptable == null) {
                mapScriptable = new MapScriptable();
            }
            // Logs the map before the ids are added.
            printMap(mapScriptable);
            mapScriptable.put("resource_id", mResourceId); //资源id
            mapScriptable.put("type_id", mCourseId); //课程id
            AppFactory.instance().triggerEvent(this, "event_ele_record_progress", mapScriptable);
        }
    }

    /** Object values: the positions that the reports carry are Integers, which a String view fails to cast. */
    private static void printMap(MapScriptable<String, Object> map) {
        Log.e("xm_record_progress", "-----------");
        for (Object key : map.keySet()) {
            Log.e("xm_record_progress", "key:" + key + "    value:" + map.get(key));
        }
    }

    /**
     * Each report builds a map with play_action and current_position in ms, and reportResource
     * adds the ids.
     */
    private void reportStartPlay(int mIntTime) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("play_action", "action_play");
        mapScriptable.put("current_position", mIntTime);
        reportResource(mapScriptable);
    }

    private void reportPlayPause(int mIntTime) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("play_action", "action_pause");
        mapScriptable.put("current_position", mIntTime);
        reportResource(mapScriptable);
    }

    /**
     * Both the from-position and the seek target are in milliseconds.
     */
    private void reportPlaySeek(int mIntTime, int toTime) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("play_action", "action_seek");
        mapScriptable.put("current_position", mIntTime);
        mapScriptable.put("seek_to", toTime);
        reportResource(mapScriptable);
    }

    private void reportPlayFinish(int mIntTime) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("play_action", "action_finish");
        mapScriptable.put("current_position", mIntTime);
        reportResource(mapScriptable);
    }

    private void reportPlayInterval(int mIntTime) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("play_action", "action_report");
        mapScriptable.put("current_position", mIntTime);
        reportResource(mapScriptable);
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // Resumes only a pause that onStop made, and only away from the end; the flag is always
        // cleared.
        if (mGSOLPlayer != null && isPauseVideo && anyPosition < seekBarMax - 2) {
            mGSOLPlayer.resume();
        }
        isPauseVideo = false;
    }

    private void hideOrShowBar() {
        // Showing the bars schedules another auto-hide after 4 seconds.
        if (View.GONE == rlLiveVideoTitleBar.getVisibility()) {
            rlLiveVideoTitleBar.setVisibility(View.VISIBLE);
            rlLiveVideoBottomBar.setVisibility(View.VISIBLE);
            myHandler.sendEmptyMessageDelayed(HIDE_TITLE_AND_BOTTOM_BAR, SEND_MESSAGE_DELAY_TIME);
        } else {
            // Hiding also cancels a pending auto-hide so it can't bring the bars back.
            if (mLLVideoSeek.getVisibility() != View.VISIBLE) {//手势操作时不取消title
                myHandler.removeMessages(HIDE_TITLE_AND_BOTTOM_BAR);
                rlLiveVideoTitleBar.setVisibility(View.GONE);
                rlLiveVideoBottomBar.setVisibility(View.GONE);
            }
        }
    }

    //手势操作
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // ACTION_DOWN does nothing; the start point is taken on the first move of each gesture,
        // while mScreenWhith is 0.
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                //加载中时不处理手势
                if (mLlLoading != null && mLlLoading.getVisibility() == View.VISIBLE) {
                    break;
                }

                if (mScreenWhith == 0) {
                    mCurrentX = (int) event.getX();
                    mCurrentY = (int) event.getY();
                    //获取屏幕宽度
                    int[] screenDimention = MixedUtils.getScreenDimention(this);

                    mScreenWhith = screenDimention[0];
                    mScreenHeigh = screenDimention[1];
                } else {
                    // mCurrentX is not updated on horizontal moves, so xMove is the total distance
                    // from the gesture start.
                    int xMove = (int) event.getX() - mCurrentX;
                    int yMove = (int) event.getY() - mCurrentY;

                    if (Math.abs(xMove) > Math.abs(yMove)) {//x滑动操作
                        // Once a gesture has locked to volume or brightness, horizontal movement
                        // is ignored.
                        if (mMoveType == MoveType.MOVE_Y_V || mMoveType == MoveType.MOVE_Y_B) {
                            break;
                        }

                        if (anyPosition > seekBarMax) {
                            break;
                        }

                        if (mMoveType == MoveType.MOVE_NO) {
                            mMoveType = MoveType.MOVE_X;
                            initForwardOrReverse();
                        }

                        if (mMoveType == MoveType.MOVE_X) {
                            mMoveX += xMove;
                        }

                        // The seek preview starts once mMoveX reaches 50 px, as the accumulated
                        // xMove values.
                        if (Math.abs(mMoveX) >= 50) {
                            changPlayProgress(xMove);
                        }
                    } else {
                        // Vertical gestures work only in landscape; they act in the right third
                        // for volume and the left third for brightness, and do nothing in the
                        // middle.
                        if (isLandscape()) {
                            if (yMove > 0) {//向屏幕底部滑动
                                if (mCurrentX > mScreenWhith * 2 / 3) {//右边的
                                    if (mMoveType == MoveType.MOVE_NO) {
                                        mMoveType = MoveType.MOVE_Y_V;
                                        initVolumeView();
                                    }
                                } else if (mCurrentX < mScreenWhith / 3) {//左边的
                                    if (mMoveType == MoveType.MOVE_NO) {
                                        mMoveType = MoveType.MOVE_Y_B;
                                        initBrightnessView();
                                    }
                                }
                            } else {//向屏幕顶部滑动
                                if (mCurrentX > mScreenWhith * 2 / 3) {//右边的
                                    if (mMoveType == MoveType.MOVE_NO) {
                                        mMoveType = MoveType.MOVE_Y_V;
                                        initVolumeView();
                                    }
                                } else if (mCurrentX < mScreenWhith / 3) {//左边的
                                    if (mMoveType == MoveType.MOVE_NO) {
                                        mMoveType = MoveType.MOVE_Y_B;
                                        initBrightnessView();
                                    }
                                }
                            }

                            // The start point moves with each event here, so yMove is per-event
                            // and mMoveY sums them.
                            mCurrentX = (int) event.getX();
                            mCurrentY = (int) event.getY();
                            mMoveY += yMove;
                            // Volume or brightness changes only once the total vertical move
                            // reaches 50 px.
                            if (Math.abs(mMoveY) >= 50) {
                                if (mMoveType == MoveType.MOVE_Y_V) {
                                    changVolume(mMoveY);
                                } else if (mMoveType == MoveType.MOVE_Y_B) {
                                    changBrightness(mMoveY);
                                }
                            }
                        }
                    }
                }

                break;
            case MotionEvent.ACTION_UP:
                // Ends the gesture: hides its overlay, and for a horizontal swipe applies the
                // seek.
                if (mMoveType == MoveType.MOVE_X) {
                    hideForwardOrReverse();
                } else if (mMoveType == MoveType.MOVE_Y_V) {
                    hideVolume();
                } else if (mMoveType == MoveType.MOVE_Y_B) {
                    hideBrightness();
                }

                mMoveX = 0;
                mMoveY = 0;
                mCurrentX = 0;
                mCurrentY = 0;
                mMoveType = MoveType.MOVE_NO;
                // Zero width marks the next move as a new gesture start.
                mScreenWhith = 0;

                break;
        }

        return super.onTouchEvent(event);
    }

    private void hideForwardOrReverse() {
        mLLVideoSeek.setVisibility(View.GONE);
        // The seek bar already holds the previewed time in ms, so the normal seek path applies it.
        seekTo(mSeekBarPlayVideo);
    }

    private void initForwardOrReverse() {
        //如果title没有显示
        if (View.GONE == rlLiveVideoTitleBar.getVisibility()) {
            // Posts the same delayed message that hideOrShowBar uses, whose handler toggles the
            // bars.
            myHandler.sendEmptyMessageDelayed(HIDE_TITLE_AND_BOTTOM_BAR, SEND_MESSAGE_DELAY_TIME);
        }

        mLLVideoSeek.setVisibility(View.VISIBLE);

        // The preview starts at the current position, so the text shows the forward (enabled)
        // style.
        setTime(anyPosition, anyPosition);

    }

    private void initVolumeView() {
        mMaxVolume = mVolume.getMaxVolume();
        mCurrentVolume = mVolume.getVolume();

        mPbVolume.setProgress(mCurrentVolume);
        mVideoVolume.setVisibility(View.VISIBLE);
    }

    private void initBrightnessView() {
        // The brightness at gesture start is the base that changBrightness offsets from.
        mBrightness = Brightness.INSTANCE.getBrightness(this);
        mPbBrightness.setProgress(mBrightness);
        mVideoBrightness.setVisibility(View.VISIBLE);
    }

    private void changBrightness(int yMove) {
        // Upward moves are negative and raise brightness; a full swipe over the screen height
        // minus 112 dp spans the whole range.
        float light = -1 * yMove * Brightness.INSTANCE.getMaxValue() / ((float) mScreenHeigh - MixedUtils.dpToPx(this, 112.0f));//navi的高度+控制区域的高度
        int brightness = (int) (mBrightness + light);

        //不越界
        brightness = Math.max(brightness, Brightness.INSTANCE.getMinValue());
        brightness = Math.min(brightness, Brightness.INSTANCE.getMaxValue());

        Brightness.INSTANCE.setBrightness(this, brightness);
        mPbBrightness.setProgress(brightness);
    }

    private void changVolume(int yMove) {
        // The same mapping as brightness: for example, max 15, 1080 px height and 112 dp = 336 px
        // give 744 px, so mMoveY of -372 adds 7.5 to the start volume.
        float volume = -1 * yMove * mMaxVolume / ((float) mScreenHeigh - MixedUtils.dpToPx(this, 112.0f));//navi的高度+控制区域的高度
        volume = mCurrentVolume + volume;

        int max = mVolume.getMaxVolume();
        volume = volume < 0 ? 0 : volume;
        volume = volume > max ? max : volume;

        mVolume.setVolume((int) volume);
        mPbVolume.setProgress((int) volume);
    }

    private void changPlayProgress(int xMove) {
        // The integer math runs before the float store; with bar width 1000 px, seekBarMax 1200 s
        // and xMove 100, moveTime is 100*1200/4000 = 30 s.
        float moveTime = Math.abs(xMove) * seekBarMax / (mSeekBarPlayVideo.getWidth() * 4);//四倍进度条宽度的距离对应总时长

        if (xMove > 0) {
            // The offset is applied to anyPosition, which is in seconds, and the result is clamped
            // below.
            mGestureSetTime = (int) (anyPosition + moveTime);
        } else {
            mGestureSetTime = (int) (anyPosition - moveTime);
        }
        if (mGestureSetTime > seekBarMax) {
            mGestureSetTime = seekBarMax;
        }

        if (mGestureSetTime < 0) {
            mGestureSetTime = 0;
        }

        setTime(anyPosition, mGestureSetTime);

        // Only the bar moves during the swipe; the player seeks on ACTION_UP.
        mSeekBarPlayVideo.setProgress(mGestureSetTime * 1000);
    }


    private void setTime(int position, int mGestureSetTime) {
        if (mTvTime != null) {
            // The enabled state of the time text marks the direction.
            mTvTime.setEnabled(mGestureSetTime >= position);//快进为true，快退的时候为false
            String mGestureSetTimeStr = getTime(mGestureSetTime);
            String seekBarMaxStr = getTime(seekBarMax);
            SpannableStringBuilder spannableStringBuilder = StringFormat.formatTime(this, mGestureSetTimeStr, seekBarMaxStr, " / ");

            mTvTime.setText(spannableStringBuilder);
        }
    }

    private void hideVolume() {
        mVideoVolume.setVisibility(View.GONE);
    }

    private void hideBrightness() {
        mVideoBrightness.setVisibility(View.GONE);
    }

    /**
     * Closes on the bus event; onDestroy then releases the player.
     */
    @ReceiveEvents(name = "com.nd.ele.lesson.stopPlay")
    private void quitPlay() {
        finish();
    }

    /**
     * Message codes for MyHandler; HIDE_TITLE_AND_BOTTOM_BAR uses 100, outside this range.
     */
    interface MSG {
        /**
         * 组件初始化完成
         */
        int MSG_ON_INIT = 1;

        /**
         * 播放停止
         */
        int MSG_ON_STOP = 2;

        /**
         * 播放位置
         */
        int MSG_ON_POSITION = 3;
        /**
         * 播放视频大小更新
         */
        int MSG_ON_VIDEOSIZE = 4;
        /**
         * 文档大小
         */
        int MSG_ON_PAGE = 5;

        /**
         * 进度变化
         */
        int MSG_ON_SEEK = 6;

        /**
         * 音频音量大小
         */
        int MSG_ON_AUDIOLEVEL = 7;

        /**
         * 错误消息
         */
        int MSG_ON_ERROR = 8;
        /**
         * 暂停消息
         */
        int MSG_ON_PAUSE = 9;

        /**
         * 播放消息
         */
        int MSG_ON_RESUME = 10;

        /**
         * 更新聊天消息
         */
        int MSG_UPDATE_CHAT_LIST = 11;
        //上报
        int MSG_REPORT = 12;
    }

    /**
     * Used only in portrait: when the device is held near upright, it stops listening and hands
     * orientation control back to the sensor.
     */
    public class MyOrientationDetector extends OrientationEventListener {

        public MyOrientationDetector(Context context) {
            super(context);
        }

        @Override
        public void onOrientationChanged(int orientation) {
            if (ORIENTATION_UNKNOWN != orientation) {
                // Near upright is more than 340 or less than 20 degrees; the null check keeps it
                // from acting after onStop has released the detector.
                if (orientation > 340 || orientation < 20) {
                    if (mMyOrientationDetector != null) {
                        mMyOrientationDetector.disable();
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                    }
                }
            }
        }
    }
}
