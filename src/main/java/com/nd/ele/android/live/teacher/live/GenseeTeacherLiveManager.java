/*
 * Connects an Android activity to a live-room SDK for the presenter side. joinRoom starts an
 * RtComp init, whose token goes to RtSdk.initWithParam, and a successful room onInit then
 * registers the video, audio, chat and document callbacks and joins. Each SDK callback object
 * updates local state (mic and camera flags, publish state, own user, audience count, public chat
 * list) and then forwards the event to every listener in the matching list, so UI code watches the
 * room through the add/remove methods. Publish state drives own-video activation and a one-second
 * RxJava timer, while camera, view and orientation changes use a close-then-reopen sequence posted
 * to the main thread; leave ends the session and the room-leave callback releases the SDK.
 */
package com.nd.ele.android.live.teacher.live;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Build;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Log;

import com.gensee.callback.IAudioCallBack;
import com.gensee.callback.IChatCallBack;
import com.gensee.callback.IDocCallBack;
import com.gensee.callback.IRoomCallBack;
import com.gensee.callback.IVideoCallBack;
import com.gensee.common.GenseeConfig;
import com.gensee.common.RoleType;
import com.gensee.common.ServiceType;
import com.gensee.doc.CtrlMode;
import com.gensee.doc.DrawMode;
import com.gensee.doc.LINE_SIZE;
import com.gensee.entity.ChatMsg;
import com.gensee.entity.InitParam;
import com.gensee.entity.LiveInfo;
import com.gensee.net.RtComp;
import com.gensee.pdu.AbsAnno;
import com.gensee.pdu.PduDoc;
import com.gensee.pdu.PduPage;
import com.gensee.room.RtSdk;
import com.gensee.routine.IDCInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.gensee.taskret.OnTaskRet;
import com.gensee.utils.GenseeLog;
import com.gensee.view.GSDocViewGx;
import com.gensee.view.ILocalVideoView;
import com.gensee.view.beauty.GSLocalVideoView;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.chat.ChatManager;
import com.nd.ele.android.live.chat.PublicChatMessage;
import com.nd.ele.android.live.model.PaintConfig;
import com.nd.ele.android.live.model.Quality;
import com.nd.ele.android.live.model.Ratio;
import com.nd.ele.android.live.model.RoomConfig;
import com.nd.ele.android.live.util.SensorControler;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import permissioncheck.BasePermissionResultListener;
import permissioncheck.PermissionUtil;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 直播的manager类 将底层接口和业务接口串联
 */
public class GenseeTeacherLiveManager implements RtComp.Callback, ILocalVideoView.OnCameraInfoListener {
    /**
     * Starts at -1 and only changes in onRoomUserJoin, which adds one per joined user; the field
     * is private and nothing in this class lowers it, so getCountAudience returns joins seen minus
     * one.
     */
    private int mCountAudience = -1;

    /**
     * Receives the elapsed publishing time in milliseconds, once per timer tick while the room is
     * running, computed as mLiveTimeCount * 1000.
     */
    public interface ITimeCountListener {
        void onTimeCount(Long time);
    }

    /**
     * Notified from inside the SDK release result started by onRoomLeave, after the room, audio,
     * video, chat and RtComp listener lists have been cleared.
     */
    public interface OnReleaseListener {
        void onRelease();
    }

    private final static String TAG = GenseeTeacherLiveManager.class.getName();
    /**
     * The activity is used for runtime permission requests, string resources, the RtComp init and
     * as the context returned to the SDK by both onGetContext methods.
     */
    private Activity mContext;
    private RoomConfig mRoomConfig;
    private boolean mIsDanmuEnabled = false;
    private boolean mIsMicOpen = false;
    private boolean mIsCameraOpen = false;
    private boolean mIsBeautyEnabled = true;
    /**
     * Last state reported by onRoomPublish; it starts stopped, and startVideoLive only activates
     * own video while this holds the running value.
     */
    private State mRoomPublishState = State.S_STOPPED;
    /**
     * Set by onRoomJoin; the chat sender check, startVideoLive, stopVideoLive and annoUndo read
     * it, so those paths expect onRoomJoin to have run first.
     */
    private UserInfo mSelf;
    private ChatManager mPublicChatManager;
    /**
     * Non-null while the live timer runs; startTimeCount reuses it if still subscribed, and
     * stopTimeCount and leave unsubscribe it and set it back to null.
     */
    private Subscription mTimeCountSubscription;
    /**
     * Fan-out targets for SDK events; the add methods ignore a listener already in the list, so
     * each listener hears an event once.
     */
    private List<ITimeCountListener> mTimeCountListenerList = new ArrayList<>();
    private List<IRoomCallBack> mRoomCallBackList = new ArrayList<>();
    private List<IAudioCallBack> mAudioCallBackList = new ArrayList<>();
    private List<IVideoCallBack> mVideoCallBackList = new ArrayList<>();
    private List<IChatCallBack> mChatCallBackList = new ArrayList<>();
    private List<IDocCallBack> mDocCallBackList = new ArrayList<>();
    private List<RtComp.Callback> mRtCompCallbackList = new ArrayList<>();
    /**
     * Updated from onCameraInfo whenever the local video view reports the camera in use;
     * mLastestCameraIndex takes a copy when the camera closes so restoreCamera can switch back to
     * it after the next open. Both start at 1.
     */
    private int mCurrentCameraIndex = 1;
    private int mLastestCameraIndex = 1;
    private OnReleaseListener mReleaseListener;
    /**
     * Holds the chosen pen colour, line size and draw mode so startAnno can reapply them to the
     * doc view.
     */
    private PaintConfig mPaintConfig;
    private RtSdk mRtSdk;

    private GSLocalVideoView mGsLocalVideoView;
    private GSDocViewGx mGsDocViewGx;

    /**
     * 老式相机 自动对焦 对焦完成后的回调函数
     */
    private final Camera.AutoFocusCallback mAutoFocusCallback = new Camera.AutoFocusCallback() {
        @Override
        public void onAutoFocus(final boolean success, final Camera camera) {
            // Whether or not focusing succeeded, waits one second on a new thread and then unlocks
            // the focus lock on the main thread, so sensor-triggered refocus requests are ignored
            // for about a second after each focus completes.
            Observable.just(true).delay(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.newThread()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    SensorControler.getInstance().unlockFocus();
                }
            });
        }
    };
    /**
     * Seconds of publishing counted by the timer; it is reset to 0 only when the room reports
     * stopped, so a pause followed by running again continues the same count.
     */
    private long mLiveTimeCount = 0;
    /**
     * Room callback passed to RtSdk.initWithParam in onInited; most methods only forward to
     * mRoomCallBackList, while init, join, publish, user join and broadcast events also update
     * state here.
     */
    private IRoomCallBack mRoomCallBack = new IRoomCallBack() {
        @Override
        public void onInit(boolean b) {
            // On success initRtSdk wires the other callbacks and joins before the listeners are
            // told; listeners hear the result whether it succeeded or not.
            if (b) {
                initRtSdk();
            }
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onInit(b);
            }
        }

        @Override
        public void onJoin(boolean b) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onJoin(b);
            }
        }

        @Override
        public void onRoomJoin(int i, UserInfo userInfo, boolean b) {
            // Own user info is stored before forwarding, so listeners reacting to the join can
            // already use methods that read mSelf.
            mSelf = userInfo;
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomJoin(i, userInfo, b);
            }
        }

        @Override
        public void onRoomLeave(int i) {
            // Release reports back asynchronously; only its result clears the room, audio, video,
            // chat and RtComp lists and calls the release listener, while the doc and time-count
            // lists are left as they are. The loop below forwards the leave to the listeners
            // currently registered.
            mRtSdk.release(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean b, int i, String s) {
                    mRoomCallBackList.clear();
                    mAudioCallBackList.clear();
                    mVideoCallBackList.clear();
                    mChatCallBackList.clear();
                    mRtCompCallbackList.clear();
                    if (mReleaseListener != null) {
                        mReleaseListener.onRelease();
                    }
                }
            });
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomLeave(i);
            }
        }

        @Override
        public void onRoomReconnecting() {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomReconnecting();
            }
        }

        @Override
        public void onRoomLock(boolean b) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomLock(b);
            }
        }

        @Override
        public void onRoomUserJoin(UserInfo userInfo) {
            // Counts every join event, including any for users who later leave, since
            // onRoomUserLeave does not change the count.
            mCountAudience++;
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomUserJoin(userInfo);
            }
        }

        @Override
        public void onRoomUserUpdate(UserInfo userInfo) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomUserUpdate(userInfo);
            }
        }

        @Override
        public void onRoomUserLeave(UserInfo userInfo) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomUserLeave(userInfo);
            }
        }

        @Override
        public Context onGetContext() {
            return mContext;
        }

        @Override
        public ServiceType getServiceType() {
            // Same TRAINING service type that init puts on InitParam.
            return ServiceType.TRAINING;
        }

        @Override
        public void onRoomPublish(State state) {

            // Stored first because startVideoLive, called below for the running case, checks
            // mRoomPublishState.
            mRoomPublishState = state;

            // When the room config asks for recording, the publish state value is passed straight
            // to roomRecord, so recording runs, pauses and stops together with publishing.
            if (mRoomConfig.isRecord()) {
                mRtSdk.roomRecord(state.getValue(), null);
            }

            int systemStr;

            // Example: running picks the running notice, activates own video and starts the timer;
            // paused picks the paused notice, deactivates video and stops the timer with the count
            // kept; stopped does the same but swaps in the stopped notice and resets the count to
            // 0.
            if (state.getValue() == State.S_RUNNING.getValue()) {
                systemStr = R.string.ele_live_system_room_publish_running;
                startVideoLive();
                startTimeCount();
            } else {
                systemStr = R.string.ele_live_system_room_publish_paused;
                stopVideoLive();
                if (state.getValue() == State.S_STOPPED.getValue()) {
                    mLiveTimeCount = 0;
                    systemStr = R.string.ele_live_system_room_publish_stopped;
                }
                stopTimeCount();
            }
            // The notice is broadcast to the room before the listeners are told about the new
            // state.
            roomNotifyBroadcastMsg(systemStr);
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomPublish(state);
            }
        }

        @Override
        public void onRoomRecord(State state) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomRecord(state);
            }
        }

        @Override
        public void onRoomData(String s, long l) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomData(s, l);
            }
        }

        @Override
        public void onRoomBroadcastMsg(String message) {
            // Each incoming broadcast becomes a public chat entry with the localized system sender
            // name, not marked as organizer, stamped with the local receive time.
            PublicChatMessage chatMessage = new PublicChatMessage();
            chatMessage.setRich(message);
            String sendUserName = mContext.getString(R.string.ele_live_system_msg);
            chatMessage.setSendUserName(sendUserName);
            chatMessage.setIsOrganizer(false);
            chatMessage.setTime(Calendar.getInstance().getTimeInMillis());
            mPublicChatManager.addMsg(chatMessage);
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomBroadcastMsg(message);
            }
        }

        @Override
        public void onRoomRollcall(int i) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomRollcall(i);
            }
        }

        @Override
        public void onRoomRollcallAck(long l) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomRollcallAck(l);
            }
        }

        @Override
        public void onRoomHandup(long l, String s) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomHandup(l, s);
            }
        }

        @Override
        public void onRoomHanddown(long l) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomHanddown(l);
            }
        }

        @Override
        public void OnUpgradeNotify(String s) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.OnUpgradeNotify(s);
            }
        }

        @Override
        public void onChatMode(int i) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onChatMode(i);
            }
        }

        @Override
        public void onFreeMode(boolean b) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onFreeMode(b);
            }
        }

        @Override
        public void onLottery(byte b, String s) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onLottery(b, s);
            }
        }

        @Override
        public void onSettingSet(String s, int i) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onSettingSet(s, i);
            }
        }

        @Override
        public void onSettingSet(String s, String s1) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onSettingSet(s, s1);
            }
        }

        // Setting queries are answered here with 0 and null and are not passed on to any listener.
        @Override
        public int onSettingQuery(String s, int i) {
            return 0;
        }

        @Override
        public String onSettingQuery(String s) {
            return null;
        }

        @Override
        public void onNetworkReport(byte b) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onNetworkReport(b);
            }
        }

        @Override
        public void onNetworkBandwidth(int i, int i1) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onNetworkBandwidth(i, i1);
            }
        }

        @Override
        public void onRoomPhoneServiceStatus(boolean b) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomPhoneServiceStatus(b);
            }
        }

        @Override
        public void onRoomPhoneCallingStatus(String s, int i, int i1) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onRoomPhoneCallingStatus(s, i, i1);
            }
        }

        @Override
        public void onLiveInfo(LiveInfo liveInfo) {
            for (IRoomCallBack roomCallBack : mRoomCallBackList) {
                roomCallBack.onLiveInfo(liveInfo);
            }
        }
    };
    /**
     * Video callback registered by initRtSdk; camera open and close events also drive own-video
     * activation and the orientation sensor.
     */
    private IVideoCallBack mVideoCallBack = new IVideoCallBack() {
        @Override
        public void onVideoJoinConfirm(boolean b) {
            for (IVideoCallBack videoCallBack : mVideoCallBackList) {
                videoCallBack.onVideoJoinConfirm(b);
            }
        }

        @Override
        public void onVideoCameraAvailiable(boolean b) {
            for (IVideoCallBack videoCallBack : mVideoCallBackList) {
                videoCallBack.onVideoCameraAvailiable(b);
            }
        }

        @Override
        public void onVideoCameraOpened() {
            // restoreCamera touches the view, so it is posted to the main thread; the lines below
            // run without waiting for it.
            Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    restoreCamera();
                }
            });
            // The flag is set before startVideoLive because that method only activates video when
            // the camera is open and publishing is running.
            mIsCameraOpen = true;
            SensorControler.getInstance().onStart();
            startVideoLive();
            for (IVideoCallBack videoCallBack : mVideoCallBackList) {
                videoCallBack.onVideoCameraOpened();
            }
        }

        @Override
        public void onVideoCameraClosed() {
            // All close handling is posted to the main thread: the current index is saved so the
            // next open can restore the same camera, then the flag is cleared, the sensor stopped
            // and own video deactivated before listeners are told.
            Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                @Override
                public void call(Boolean aBoolean) {
                    mLastestCameraIndex = mCurrentCameraIndex;
                    mIsCameraOpen = false;
                    SensorControler.getInstance().onStop();
                    stopVideoLive();
                    for (IVideoCallBack videoCallBack : mVideoCallBackList) {
                        videoCallBack.onVideoCameraClosed();
                    }
                }
            });
        }

        @Override
        public void onVideoJoin(UserInfo userInfo) {
            for (IVideoCallBack videoCallBack : mVideoCallBackList) {
                videoCallBack.onVideoJoin(userInfo);
            }
        }

        @Override
        public void onVideoLeave(long l) {
            for (IVideoCallBack videoCallBack : mVideoCallBackList) {
                videoCallBack.onVideoLeave(l);
            }
        }

        @Override
        public void onVideoActived(UserInfo userInfo, boolean b) {
            for (IVideoCallBack videoCallBack : mVideoCallBackList) {
                videoCallBack.onVideoActived(userInfo, b);
            }
        }

        @Override
        public void onVideoDisplay(UserInfo userInfo) {
            for (IVideoCallBack videoCallBack : mVideoCallBackList) {
                videoCallBack.onVideoDisplay(userInfo);
            }
        }

        @Override
        public void onVideoUndisplay(long l) {
            for (IVideoCallBack videoCallBack : mVideoCallBackList) {
                videoCallBack.onVideoUndisplay(l);
            }
        }

        @Override
        public void onVideoDataRender(long l, int i, int i1, int i2, float v, byte[] bytes) {
            for (IVideoCallBack videoCallBack : mVideoCallBackList) {
                videoCallBack.onVideoDataRender(l, i, i1, i2, v, bytes);
            }
        }
    };
    /**
     * The mic flag follows the SDK's opened and closed confirmations rather than the requests, so
     * controlAudio toggles from the confirmed state.
     */
    private IAudioCallBack mAudioCallBack = new IAudioCallBack() {
        @Override
        public void onAudioJoinConfirm(boolean b) {
            for (IAudioCallBack audioCallBack : mAudioCallBackList) {
                audioCallBack.onAudioJoinConfirm(b);
            }
        }

        @Override
        public void onAudioMicAvailable(boolean b) {
            for (IAudioCallBack audioCallBack : mAudioCallBackList) {
                audioCallBack.onAudioMicAvailable(b);
            }
        }

        @Override
        public void onAudioMicOpened() {
            mIsMicOpen = true;
            for (IAudioCallBack audioCallBack : mAudioCallBackList) {
                audioCallBack.onAudioMicOpened();
            }
        }

        @Override
        public void onAudioMicClosed() {
            mIsMicOpen = false;
            for (IAudioCallBack audioCallBack : mAudioCallBackList) {
                audioCallBack.onAudioMicClosed();
            }
        }

        @Override
        public void onAudioSpeakerOpened() {
            for (IAudioCallBack audioCallBack : mAudioCallBackList) {
                audioCallBack.onAudioSpeakerOpened();
            }
        }

        @Override
        public void onAudioSpeakerClosed() {
            for (IAudioCallBack audioCallBack : mAudioCallBackList) {
                audioCallBack.onAudioSpeakerClosed();
            }
        }

        @Override
        public Context onGetContext() {
            return mContext;
        }

        @Override
        public void onAudioLevel(int i, long l) {
            for (IAudioCallBack audioCallBack : mAudioCallBackList) {
                audioCallBack.onAudioLevel(i, l);
            }
        }
    };
    private IChatCallBack mChatCallBack = new IChatCallBack() {
        @Override
        public void onChatJoinConfirm(boolean b) {
            for (IChatCallBack chatCallBack : mChatCallBackList) {
                chatCallBack.onChatJoinConfirm(b);
            }
        }

        @Override
        public void onChatMessage(ChatMsg chatMsg) {
            // Every message type is forwarded to the chat listeners at the end, but only type 0 is
            // also added to the public chat list.
            int chatMsgType = chatMsg.getChatMsgType();
            String id = chatMsg.getId();
            String senderName = chatMsg.getSender();
            String content = chatMsg.getContent();
            String richText = chatMsg.getRichText();
            long senderId = chatMsg.getSenderId();
            int senderRole = chatMsg.getSenderRole();
            switch (chatMsgType) {
                // 公聊消息
                case 0:
                    PublicChatMessage chatMessage = new PublicChatMessage();
                    chatMessage.setText(content);
                    chatMessage.setRich(richText);
                    chatMessage.setSendUserName(senderName);
                    // A message counts as the user's own when its sender id equals the user id
                    // stored by onRoomJoin.
                    if (senderId == mSelf.getUserId()) {
                        chatMessage.setMe(true);
                    } else {
                        chatMessage.setMe(false);
                    }
                    // Senders that are neither host nor panelist are shown as ordinary users;
                    // hosts and panelists are marked as organizers.
                    if (isStudentRole(senderRole)) {
                        chatMessage.setIsOrganizer(false);
                    } else {
                        chatMessage.setIsOrganizer(true);
                    }
                    // The entry carries the local receive time, not a time taken from the message.
                    chatMessage.setTime(Calendar.getInstance().getTimeInMillis());
                    if (mPublicChatManager != null) {
                        mPublicChatManager.addMsg(chatMessage);
                    }
                    break;
                default:
                    break;
            }
            for (IChatCallBack chatCallBack : mChatCallBackList) {
                chatCallBack.onChatMessage(chatMsg);
            }
        }

        // True when RoleType reports the role as neither host nor panelist.
        private boolean isStudentRole(int role) {
            return !(RoleType.isHost(role) || RoleType.isPanelist(role));
        }

        @Override
        public void onChatEnable(boolean b) {
            for (IChatCallBack chatCallBack : mChatCallBackList) {
                chatCallBack.onChatEnable(b);
            }
        }

        @Override
        public void onChatCensor(long l, String s) {
            for (IChatCallBack chatCallBack : mChatCallBackList) {
                chatCallBack.onChatCensor(l, s);
            }
        }
    };
    /**
     * Document events carry no local state and are only forwarded to mDocCallBackList.
     */
    private IDocCallBack mDocCallBack = new IDocCallBack() {
        @Override
        public void onDocPageSize(int w, int h) {
            for (IDocCallBack docCallBack : mDocCallBackList) {
                docCallBack.onDocPageSize(w, h);
            }
        }

        @Override
        public void onDocUploadStatus(int i, int i1) {
            for (IDocCallBack docCallBack : mDocCallBackList) {
                docCallBack.onDocUploadStatus(i, i1);
            }
        }

        @Override
        public void onDocJoinConfirm(boolean b) {
            for (IDocCallBack docCallBack : mDocCallBackList) {
                docCallBack.onDocJoinConfirm(b);
            }
        }

        @Override
        public void onDocOpened(PduDoc pduDoc) {
            for (IDocCallBack docCallBack : mDocCallBackList) {
                docCallBack.onDocOpened(pduDoc);
            }
        }

        @Override
        public void onDocClosed(int i) {
            for (IDocCallBack docCallBack : mDocCallBackList) {
                docCallBack.onDocClosed(i);
            }
        }

        @Override
        public void onDocGotoPage(int i, int i1, int i2) {
            for (IDocCallBack docCallBack : mDocCallBackList) {
                docCallBack.onDocGotoPage(i, i1, i2);
            }
        }

        @Override
        public void onDocGotoAnimation(int i, int i1, int i2) {
            for (IDocCallBack docCallBack : mDocCallBackList) {
                docCallBack.onDocGotoAnimation(i, i1, i2);
            }
        }

        @Override
        public void onDocSavedOnServer(int i, boolean b, boolean b1) {
            for (IDocCallBack docCallBack : mDocCallBackList) {
                docCallBack.onDocSavedOnServer(i, b, b1);
            }
        }

        @Override
        public void onDocPageReady(int i, PduPage pduPage, byte[] bytes) {
            for (IDocCallBack docCallBack : mDocCallBackList) {
                docCallBack.onDocPageReady(i, pduPage, bytes);
            }
        }

        @Override
        public void onDocReceiveAnno(int i, int i1, AbsAnno absAnno) {
            for (IDocCallBack docCallBack : mDocCallBackList) {
                docCallBack.onDocReceiveAnno(i, i1, absAnno);
            }
        }

        @Override
        public void onDocRemoveAnno(int i, int i1, long l) {
            for (IDocCallBack docCallBack : mDocCallBackList) {
                docCallBack.onDocRemoveAnno(i, i1, l);
            }
        }
    };

    /**
     * Only creates the SDK object, the chat store and the default paint settings; nothing contacts
     * the room until joinRoom.
     */
    public GenseeTeacherLiveManager(Activity context, RoomConfig roomConfig) {
        mContext = context;
        mRoomConfig = roomConfig;
        mRtSdk = new RtSdk();
        mPublicChatManager = new ChatManager();
        initPaintConfig();
    }

    /**
     * Defaults are the first colour in the table, medium line size and pen mode; startAnno applies
     * them to the doc view.
     */
    private void initPaintConfig() {
        mPaintConfig = new PaintConfig();
        mPaintConfig.setPaintColor(Color.parseColor(mPaintConfig.getColorTable()[0]));
        mPaintConfig.setLineSize(LINE_SIZE.M);
        mPaintConfig.setDrawMode(DrawMode.PEN);
    }

    /**
     * Only starts initialisation; the room is actually joined later through onInited, then the
     * room onInit, then initRtSdk.
     */
    public void joinRoom() {
        init();
    }

    /**
     * RtComp reports back to this object, so the result arrives at onInited with a token or at
     * onErr with a code.
     */
    private void init() {
        RtComp action = new RtComp(mContext, this);
        InitParam p = new InitParam();
        p.setDomain(mRoomConfig.getDomain());
        p.setNumber(mRoomConfig.getRoomNumber());
        p.setLoginAccount("");
        p.setLoginPwd("");
        p.setNickName(mRoomConfig.getNickName());
        p.setJoinPwd(mRoomConfig.getRoomPwd());
        p.setServiceType(ServiceType.TRAINING);
        String k = mRoomConfig.getkValue();
        // A non-empty k value turns on the process-wide static thirdCertificationAuth flag and is
        // passed with the params; an empty or null value turns that flag off.
        if (!TextUtils.isEmpty(k)) {
            GenseeConfig.thirdCertificationAuth = true;
            p.setK(k);
        } else {
            GenseeConfig.thirdCertificationAuth = false;
        }
        //需要初始化的参数都封装在此对象中
        action.initWithGensee(p);
    }

    /**
     * The token completes SDK initialisation with mRoomCallBack, whose onInit continues the join;
     * RtComp listeners are told afterwards.
     */
    @Override
    public void onInited(String token) {
        mRtSdk.initWithParam("", token, mRoomCallBack);
        for (RtComp.Callback callback : mRtCompCallbackList) {
            callback.onInited(token);
        }
    }

    /**
     * Sensor-driven refocus is wired first, and all module callbacks are set before join so events
     * produced by joining reach this class; the join result is only logged.
     */
    private void initRtSdk() {
        SensorControler.getInstance().setCameraFocusListener(new SensorControler.CameraFocusListener() {
            @Override
            public void onFocus() {
                if (mGsLocalVideoView != null) {
                    // The view centre maps to (0,0) on the -1000..1000 camera focus grid.
                    cameraFocus(new Point(0, 0));
                }
            }
        });
        mRtSdk.setVideoCallBack(mVideoCallBack);
        mRtSdk.setAudioCallback(mAudioCallBack);
        mRtSdk.setChatCallback(mChatCallBack);
        mRtSdk.setDocCallback(mDocCallBack);
        mRtSdk.join(new OnTaskRet() {
            @Override
            public void onTaskRet(boolean b, int i, String s) {
                GenseeLog.d("onInit join ret = " + b);
            }
        });
    }

    /**
     * Init errors change no local state and are only forwarded to the RtComp listeners.
     */
    @Override
    public void onErr(int code) {
        for (RtComp.Callback callback : mRtCompCallbackList) {
            callback.onErr(code);
        }
    }

    /**
     * Asks the SDK to leave, stops the timer without resetting the count, and empties the public
     * chat list and its callbacks; releasing the SDK happens later in onRoomLeave.
     */
    public void leave(boolean isClose) {
        mRtSdk.leave(isClose, null);
        if (mTimeCountSubscription != null) {
            mTimeCountSubscription.unsubscribe();
            mTimeCountSubscription = null;
        }
        if (mPublicChatManager != null) {
            mPublicChatManager.clearAll();
            mPublicChatManager.clearCallBack();
        }
    }

    public RtSdk getRtSdk() {
        return mRtSdk;
    }

    /**
     * Updates the value that init reads, so it takes effect on the next joinRoom call.
     */
    public void setK(String k) {
        if (mRoomConfig != null) {
            mRoomConfig.setkValue(k);
        }
    }

    /**
     * Switches from the camera now in use back to the one in use when the camera last closed,
     * stepping with doCameraSwitch. The step counts treat each switch as moving the index up by
     * one and wrapping after Camera.getNumberOfCameras(). Example: current 0, last 1 gives one
     * switch; current 1, last 0 with two cameras gives 0 + 2 - 1 = 1 switch.
     */
    private void restoreCamera() {
        int cur = mCurrentCameraIndex;
        if (cur != mLastestCameraIndex) {
            if (cur < mLastestCameraIndex) {
                for (int i = 1; i <= mLastestCameraIndex - cur; i++) {
                    mGsLocalVideoView.doCameraSwitch();
                }

            } else {
                Camera camera = mGsLocalVideoView.getCamera();
                if (camera == null) {
                    return;
                }

                int num = Camera.getNumberOfCameras();
                for (int i = 1; i <= mLastestCameraIndex + num - cur; i++) {
                    mGsLocalVideoView.doCameraSwitch();
                }

            }
        }
    }

    /**
     * These three only request a publish state; the local effects (video, timer, notice,
     * recording) happen in onRoomPublish when the SDK reports the state.
     */
    public void startLive() {
        mRtSdk.roomPublish(State.S_RUNNING.getValue(), null);
    }

    public void pauseLive() {
        mRtSdk.roomPublish(State.S_PAUSED.getValue(), null);
    }

    public void stopLive() {
        mRtSdk.roomPublish(State.S_STOPPED.getValue(), null);
    }

    /**
     * The CAMERA runtime permission is requested first and the SDK is only asked to open the
     * camera on success; the open flag is set later by onVideoCameraOpened.
     */
    public void videoOpenCamera() {
        PermissionUtil.request(mContext, new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                mRtSdk.videoOpenCamera(null);
            }
        }, Manifest.permission.CAMERA);
    }

    public List<UserInfo> getAllUsers() {
        return mRtSdk.getAllUsers();
    }

    public void videoCloseCamera() {
        mRtSdk.videoCloseCamera(null);
    }

    /**
     * The reference is kept here for the annotation methods and also handed to the SDK for
     * document rendering.
     */
    public void setGSDocViewGx(GSDocViewGx docView) {
        mGsDocViewGx = docView;
        mRtSdk.setGSDocViewGx(docView);
    }

    /**
     * With the camera open, the view is swapped only after a successful close, then the camera is
     * reopened on the main thread; if the close fails the old view stays. With the camera closed
     * the view is swapped at once.
     */
    public void setGsLocalVideoView(final GSLocalVideoView gsLocalVideoView) {
        if (mIsCameraOpen) {
            mRtSdk.videoCloseCamera(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean b, int i, String s) {
                    if (b) {
                        Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                initGsLocalVideoView(gsLocalVideoView);
                                mRtSdk.videoOpenCamera(null);
                            }
                        });
                    }
                }
            });
        } else {
            initGsLocalVideoView(gsLocalVideoView);
        }
    }

    /**
     * The old view's camera info listener is detached so it no longer updates mCurrentCameraIndex.
     * A null argument keeps the old view as mGsLocalVideoView with its listener removed. HIGH
     * quality uses 1280x720, any other quality 640x480.
     */
    private void initGsLocalVideoView(GSLocalVideoView gsLocalVideoView) {

        if (mGsLocalVideoView != null) {
            mGsLocalVideoView.setOnCameraInfoListener(null);
        }
        if (gsLocalVideoView != null) {
            mGsLocalVideoView = gsLocalVideoView;
            mRtSdk.setLocalVideoView(mGsLocalVideoView);
            mGsLocalVideoView.setOnCameraInfoListener(this);
            if (mRoomConfig.getQuality() == Quality.HIGH) {
                mGsLocalVideoView.setVideoSize(1280, 720);
            } else {
                mGsLocalVideoView.setVideoSize(640, 480);
            }
        }

    }

    private void roomNotifyBroadcastMsg(String msg) {
        mRtSdk.roomNotifyBroadcastMsg(msg, true, null);
    }

    /**
     * Resolves the string resource through the activity and broadcasts the text to the room.
     */
    private void roomNotifyBroadcastMsg(@StringRes int id) {
        String msg = mContext.getResources().getString(id);
        roomNotifyBroadcastMsg(msg);
    }

    /**
     * The RECORD_AUDIO runtime permission is requested first; the mic is opened only on success,
     * and mIsMicOpen changes when onAudioMicOpened arrives.
     */
    public void audioOpenMic() {
        PermissionUtil.request(mContext, new BasePermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                mRtSdk.audioOpenMic(null);
            }
        }, Manifest.permission.RECORD_AUDIO);
    }

    public void audioCloseMic() {
        mRtSdk.audioCloseMic(null);
    }

    /**
     * Data-centre selection and queries pass straight through to RtSdk; no result callback is
     * supplied for the selection.
     */
    public void setCurIDC(String id) {
        mRtSdk.setCurIDC(id, null);
    }

    public String getCurIDC() {
        return mRtSdk.getCurIDC();
    }

    public IDCInfo[] getIDCs() {
        return mRtSdk.getIDCs();
    }

    /**
     * Toggles by the confirmed camera state from the video callbacks, not by the last request
     * made.
     */
    public void controlCamera() {
        if (mIsCameraOpen) {
            videoCloseCamera();
        } else {
            videoOpenCamera();
        }
    }

    public String getNickName() {
        return mRoomConfig.getNickName();
    }

    public String getRoomId() {
        return mRoomConfig.getRoomNumber();
    }

    /**
     * Returns false when no local view is set or it reports switching disabled; the new camera
     * index arrives afterwards through onCameraInfo.
     */
    public boolean switchCamera() {
        if (mGsLocalVideoView != null && mGsLocalVideoView.isCameraSwitchEnable()) {
            mGsLocalVideoView.doCameraSwitch();
            return true;
        }
        return false;
    }

    public void controlAudio() {
        if (mIsMicOpen) {
            audioCloseMic();
        } else {
            audioOpenMic();
        }
    }

    /**
     * The flag flips even when no view is attached, so isBeautyEnabled reports the requested
     * state.
     */
    public void switchBeauty() {
        mIsBeautyEnabled = !mIsBeautyEnabled;
        if (mGsLocalVideoView != null) {
            mGsLocalVideoView.switchBeauty(mIsBeautyEnabled);
        }
    }

    public State getRoomPublishState() {
        return mRoomPublishState;
    }

    public boolean isBeautyEnabled() {
        return mIsBeautyEnabled;
    }

    /**
     * Converts the counted seconds to milliseconds, for example 90 ticks give 90000.
     */
    public long getLiveTimeCount() {
        return mLiveTimeCount * 1000;
    }

    public boolean isDanmuEnabled() {
        return mIsDanmuEnabled;
    }

    public boolean isMicOpen() {
        return mIsMicOpen;
    }

    public boolean isCameraOpen() {
        return mIsCameraOpen;
    }

    /**
     * Only flips a local flag read through isDanmuEnabled; this class sends nothing to the SDK for
     * it.
     */
    public void switchDanmuStatus() {
        mIsDanmuEnabled = !mIsDanmuEnabled;
    }

    /**
     * Jumps the document module to the page the given doc currently holds.
     */
    public void showDoc(PduDoc doc) {
        mRtSdk.getDocModule().gotoPage(doc.getCurPage(), true, null);
    }

    public void openDoc(String fileName, Bitmap firstPage) {
        mRtSdk.getDocModule().openDoc(fileName, firstPage);
    }

    public void closeDoc(int pduDocId) {
        mRtSdk.getDocModule().docClose(pduDocId, true, null);
    }

    public List<PduDoc> getDocs() {
        return mRtSdk.getDocModule().getDocs();
    }

    public PduDoc getCurrentPduDoc() {
        return mRtSdk.getDocModule().getCurrentDoc();
    }

    /**
     * The local chat entry is built first but added to the public chat list only after the SDK
     * reports the send succeeded; on failure nothing is added.
     */
    public void sendPublicMsg(String text, String richText) {
        final PublicChatMessage chatMessage = new PublicChatMessage();
        chatMessage.setText(text);
        chatMessage.setRich(richText);
        chatMessage.setSendUserName(getNickName());
        chatMessage.setIsOrganizer(false);
        chatMessage.setTime(Calendar.getInstance().getTimeInMillis());
        chatMessage.setMe(true);
        // Each sent message gets a fresh random UUID as its id, and type 0 makes it a public
        // message.
        String msgId = UUID.randomUUID().toString();
        ChatMsg msg = new ChatMsg(text, richText, 0, msgId);
        mRtSdk.chatWithPublic(msg, new OnTaskRet() {
            @Override
            public void onTaskRet(boolean b, int i, String s) {
                if (b) {
                    mPublicChatManager.addMsg(chatMessage);
                }
            }
        });
    }

    /**
     * Called both when the camera opens and when publishing starts, and only activates own video
     * when both hold, so whichever event comes second turns video on.
     */
    private void startVideoLive() {
        if (mIsCameraOpen && mRoomPublishState.getValue() == State.S_RUNNING.getValue() && mRtSdk != null) {
            mRtSdk.videoActive(mSelf.getId(), true, null);
        }
    }

    /**
     * Deactivates own video whenever it is called, without checking camera or publish state.
     */
    private void stopVideoLive() {
        if (mRtSdk != null) {
            mRtSdk.videoActive(mSelf.getId(), false, null);
        }
    }

    /**
     * Ticks every second with the first tick one second after start, delivered on the main thread;
     * each tick adds one second and tells listeners the total in milliseconds. A running timer is
     * kept, so repeated running states do not start a second one.
     */
    private void startTimeCount() {
        if (mTimeCountSubscription == null || mTimeCountSubscription.isUnsubscribed()) {
            mTimeCountSubscription = Observable.interval(1L, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    mLiveTimeCount++;
                    for (ITimeCountListener listener : mTimeCountListenerList) {
                        listener.onTimeCount(mLiveTimeCount * 1000);
                    }
                }
            });
        }
    }

    /**
     * Stops ticking but leaves mLiveTimeCount as it is; only the stopped publish state resets it.
     */
    private void stopTimeCount() {
        if (mTimeCountSubscription != null) {
            mTimeCountSubscription.unsubscribe();
            mTimeCountSubscription = null;
        }
    }

    /**
     * Orientation is applied only while the camera is closed: an open camera is closed, the
     * orientation set on the main thread after a successful close, then the camera reopened. If
     * the close fails the orientation is not applied.
     */
    public void setVideoOrientation(final int orientation) {
        if (mIsCameraOpen) {
            mRtSdk.videoCloseCamera(new OnTaskRet() {
                @Override
                public void onTaskRet(boolean b, int i, String s) {
                    if (b) {
                        Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                            @Override
                            public void call(Boolean aBoolean) {
                                if (mGsLocalVideoView != null) {
                                    mGsLocalVideoView.setOrientation(orientation);
                                }
                                mRtSdk.videoOpenCamera(null);
                            }
                        });
                    }
                }
            });
        } else {
            if (mGsLocalVideoView != null) {
                mGsLocalVideoView.setOrientation(orientation);
            }
        }
    }

    /**
     * Callback registration for each list follows the same pattern: adding ignores a listener
     * already present, and removing does nothing for one that is absent.
     */
    public void addVideoCallBack(IVideoCallBack videoCallBack) {
        if (!mVideoCallBackList.contains(videoCallBack)) {
            mVideoCallBackList.add(videoCallBack);
        }
    }

    public void removeVideoCallBack(IVideoCallBack videoCallBack) {
        if (mVideoCallBackList.contains(videoCallBack)) {
            mVideoCallBackList.remove(videoCallBack);
        }
    }

    public void addAudioCallBack(IAudioCallBack audioCallBack) {
        if (!mAudioCallBackList.contains(audioCallBack)) {
            mAudioCallBackList.add(audioCallBack);
        }
    }

    public void removeAudioCallBack(IAudioCallBack audioCallBack) {
        if (mAudioCallBackList.contains(audioCallBack)) {
            mAudioCallBackList.remove(audioCallBack);
        }
    }

    public void addRoomCallBack(IRoomCallBack roomCallBack) {
        if (!mRoomCallBackList.contains(roomCallBack)) {
            mRoomCallBackList.add(roomCallBack);
        }
    }

    public void removeRoomCallBack(IRoomCallBack roomCallBack) {
        if (mRoomCallBackList.contains(roomCallBack)) {
            mRoomCallBackList.remove(roomCallBack);
        }
    }

    public void addChatCallBack(IChatCallBack chatCallBack) {
        if (!mChatCallBackList.contains(chatCallBack)) {
            mChatCallBackList.add(chatCallBack);
        }
    }

    public void removeChatCallBack(IChatCallBack chatCallBack) {
        if (mChatCallBackList.contains(chatCallBack)) {
            mChatCallBackList.remove(chatCallBack);
        }
    }

    public void addTimeCountListener(ITimeCountListener listener) {
        if (!mTimeCountListenerList.contains(listener)) {
            mTimeCountListenerList.add(listener);
        }
    }

    public void removeTimeCountListener(ITimeCountListener listener) {
        if (mTimeCountListenerList.contains(listener)) {
            mTimeCountListenerList.remove(listener);
        }
    }

    public void addRtCompCallback(RtComp.Callback callback) {
        if (!mRtCompCallbackList.contains(callback)) {
            mRtCompCallbackList.add(callback);
        }
    }

    public void removeRtCompCallback(RtComp.Callback callback) {
        if (mRtCompCallbackList.contains(callback)) {
            mRtCompCallbackList.remove(callback);
        }
    }

    public void addDocCallback(IDocCallBack callback) {
        if (!mDocCallBackList.contains(callback)) {
            mDocCallBackList.add(callback);
        }
    }

    public void removeDocCallback(IDocCallBack callback) {
        if (mDocCallBackList.contains(callback)) {
            mDocCallBackList.remove(callback);
        }
    }

    /**
     * Public chat listeners are kept by the ChatManager, which receives every entry this class
     * adds to the list.
     */
    public void addPublicChatCallback(ChatManager.IChatMessageCallBack callback) {
        if (mPublicChatManager != null) {
            mPublicChatManager.addChatMessageCallBack(callback);
        }
    }

    public void removePublicChatCallback(ChatManager.IChatMessageCallBack callback) {
        if (mPublicChatManager != null) {
            mPublicChatManager.removeChatMessageCallBack(callback);
        }
    }

    /**
     * Holds a single listener; a later call replaces the earlier one.
     */
    public void setReleaseListener(OnReleaseListener listener) {
        mReleaseListener = listener;
    }


    public PaintConfig getPaintConfig() {
        return mPaintConfig;
    }

    /**
     * The colour is saved for startAnno and applied at once if a doc view is attached.
     */
    public void setDocPaintColor(int color) {
        if (mPaintConfig != null) {
            mPaintConfig.setPaintColor(color);
        }
        if (mGsDocViewGx != null) {
            mGsDocViewGx.setPaintColor(color);
        }
    }

    /**
     * The line size is saved for startAnno and applied at once if a doc view is attached.
     */
    public void setStrokeWidth(LINE_SIZE lineSize) {
        if (mPaintConfig != null) {
            mPaintConfig.setLineSize(lineSize);
        }
        if (mGsDocViewGx != null) {
            mGsDocViewGx.setStrokeWidth(lineSize);
        }
    }

    public void setAnnoMakeType(DrawMode drawMode) {
        // Keeping ERASE_ALL out of the config means startAnno restores the last drawing tool
        // rather than erasing everything again.
        if (mPaintConfig != null && drawMode != DrawMode.ERASE_ALL) {//全擦不记录画笔设置
            mPaintConfig.setDrawMode(drawMode);
        }
        if (mGsDocViewGx != null) {
            mGsDocViewGx.setAnnoMakeType(drawMode);
        }
    }

    public List<AbsChatMessage> getChatData() {
        return mPublicChatManager.getMsgList();
    }

    /**
     * Undo is scoped to annotations of the user id stored by onRoomJoin.
     */
    public void annoUndo() {
        if (mGsDocViewGx != null) {
            mGsDocViewGx.undo(mSelf.getUserId());
        }
    }

    /**
     * Switching to EDIT mode and reapplying the saved mode, size and colour makes choices made
     * while no doc view was set take effect.
     */
    public void startAnno() {
        if (mGsDocViewGx != null) {
            mGsDocViewGx.setCtrlMode(CtrlMode.EDIT);
            mGsDocViewGx.setAnnoMakeType(mPaintConfig.getDrawMode());
            mGsDocViewGx.setStrokeWidth(mPaintConfig.getLineSize());
            mGsDocViewGx.setPaintColor(mPaintConfig.getPaintColor());
        }
    }


    /**
     * Returns the doc view to SIGHT mode; the saved paint settings are kept for the next
     * startAnno.
     */
    public void stopAnno() {
        if (mGsDocViewGx != null) {
            mGsDocViewGx.setCtrlMode(CtrlMode.SIGHT);
        }
    }

    public int getCountAudience() {
        return mCountAudience;
    }

    /**
     * Falls back to 4:3 when no room config was given.
     */
    public Ratio getVideoRatio() {
        return mRoomConfig != null ? mRoomConfig.getRatio() : Ratio.RATIO_4_3;
    }


    /**
     * Called by the local video view once this object is registered in initGsLocalVideoView; the
     * index feeds restoreCamera.
     */
    @Override
    public void onCameraInfo(Camera camera, Camera.CameraInfo cameraInfo, int index) {
        mCurrentCameraIndex = index;
    }

    @Override
    public void onPreviewSize(int width, int height) {

    }

    /**
     * 聚焦控制
     *
     * @param point 聚焦的位置坐标
     */
    private void cameraFocus(Point point) {
        // Requests are skipped while the focus lock is held. The lock is taken only when a focus
        // actually started and is released by mAutoFocusCallback a second after focusing
        // completes; on an exception it is left untouched and the error logged.
        if (!SensorControler.getInstance().isFocusLocked()) {
            try {
                if (onFocus(point, mAutoFocusCallback)) {
                    SensorControler.getInstance().lockFocus();
                }
            } catch (Exception e) {
                Log.d(TAG, e.toString());
            }
        }
    }

    /**
     * 在指定位置附近设置对焦区域并自动对焦
     *
     * @return 是否成功发起对焦
     */

    private boolean onFocus(Point point, Camera.AutoFocusCallback callback) {
        // Returns false when there is no local view, no camera, or the camera parameters cannot be
        // read.
        if (mGsLocalVideoView == null) {
            return false;
        }
        Camera camera = mGsLocalVideoView.getCamera();
        if (camera == null) {
            return false;
        }

        Camera.Parameters parameters = null;
        try {
            parameters = camera.getParameters();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        if (parameters != null) {
            // Flash is forced off and written back before any focus area is set.
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }

        // Focus areas need API 14 or later; older devices go straight to plain autofocus below.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // A camera that supports no focus areas gets plain autofocus without setting an area.
            if (parameters.getMaxNumFocusAreas() <= 0) {
                return focus(camera, callback);
            }
            List<Camera.Area> areas = new ArrayList<>();
            Rect rect = new Rect();

            // Builds a 600-wide square around the point, clamped to the -1000..1000 range
            // Camera.Area uses. Example: (0,0) gives -300..300 on both axes; (900,-800) gives left
            // 600, right 1000 clamped, top -1000 clamped, bottom -500.
            int left = point.x - 300;
            int top = point.y - 300;
            int right = point.x + 300;
            int bottom = point.y + 300;

            if (left < -1000) {
                left = -1000;
            }
            if (top < -1000) {
                top = -1000;
            }
            if (right > 1000) {
                right = 1000;
            }
            if (bottom > 1000) {
                bottom = 1000;
            }
            rect.left = left;
            rect.top = top;
            rect.right = right;
            rect.bottom = bottom;

            // One area with weight 100, inside the 1..1000 weight range Camera.Area accepts.
            areas.add(new Camera.Area(rect, 100));
            parameters.setFocusAreas(areas);//设置对焦范围
            // If the camera rejects the area parameters, no autofocus is started and false is
            // returned.
            try {
                camera.setParameters(parameters);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }
        return focus(camera, callback);
    }

    /**
     * Returns true as soon as autoFocus starts; the callback reports completion later, and any
     * exception from the call returns false.
     */
    private boolean focus(Camera camera, Camera.AutoFocusCallback autoFocusCallback) {
        try {
            camera.autoFocus(autoFocusCallback);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

}
