/*
 * Connects a GenseeTeacherLiveManager to the teacher video View. The constructor builds room,
 * video and audio callback objects. Each one moves its View update onto the Android main thread
 * with Observable.just(...).observeOn(mainThread) before it touches the UI. start() registers
 * those callbacks, plus this object as timer and public-chat listener, and then pushes a snapshot
 * of the current state to the View. stop() removes the same set, so every start needs a matching
 * stop. Most UI actions are forwarded straight to the manager. The toggles read the manager's
 * state back after switching, so the View shows what the manager reports.
 */
package com.nd.ele.android.live.teacher.live.video;

import android.content.Context;

import com.gensee.common.RoleType;
import com.gensee.routine.IDCInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.chat.ChatManager;
import com.nd.ele.android.live.teacher.base.SimpleAudioCallBack;
import com.nd.ele.android.live.teacher.base.SimpleRoomCallBack;
import com.nd.ele.android.live.teacher.base.SimpleVideoCallBack;
import com.nd.ele.android.live.teacher.live.GenseeTeacherLiveManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Implementing the timer listener and the chat callback lets start() register this object
 * directly.
 */
public class TeacherLiveVideoPresenter implements TeacherLiveVideoContract.Preserter, GenseeTeacherLiveManager.ITimeCountListener, ChatManager.IChatMessageCallBack {


    private Context mContext;
    private GenseeTeacherLiveManager mGenseeTeacherLiveManager;
    private TeacherLiveVideoContract.View mView;
    private SimpleRoomCallBack mSimpleRoomCallBack;
    private SimpleVideoCallBack mSimpleVideoCallBack;
    private SimpleAudioCallBack mSimpleAudioCallBack;

    public TeacherLiveVideoPresenter(Context context, TeacherLiveVideoContract.View view, GenseeTeacherLiveManager genseeTeacherLiveManager) {
        mContext = context;
        mView = view;
        mGenseeTeacherLiveManager = genseeTeacherLiveManager;
        // Each override calls the base implementation first and only then schedules the UI work.
        mSimpleRoomCallBack = new SimpleRoomCallBack() {
            @Override
            public void onRoomPublish(State state) {
                super.onRoomPublish(state);
                // The state is captured in just(), so the View gets the value from the moment the
                // callback fired.
                Observable.just(state).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<State>() {
                    @Override
                    public void call(State state) {
                        mView.onRoomPublishStateChanged(state);
                    }
                });
            }

            @Override
            public void onRoomUserJoin(UserInfo userInfo) {
                super.onRoomUserJoin(userInfo);
                // The emitted true only triggers the action; the user list is read when the action
                // runs on the main thread, not when the join happened.
                Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mView.showAllUsers(mGenseeTeacherLiveManager.getAllUsers());
                    }
                });
            }

            @Override
            public void onRoomUserLeave(UserInfo userInfo) {
                super.onRoomUserLeave(userInfo);
                Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mView.showAllUsers(mGenseeTeacherLiveManager.getAllUsers());
                    }
                });
            }
        };

        mSimpleVideoCallBack = new SimpleVideoCallBack() {
            @Override
            public void onVideoCameraClosed() {
                super.onVideoCameraClosed();
                // The Boolean payload is ignored; a closed camera shows the loading overlay, and
                // an opened camera hides it before the new state is reported.
                Observable.just(false).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mView.onCameraStateChanged(false);
                        mView.setVideoLoadingViewVisiblity(true);
                    }
                });
            }

            @Override
            public void onVideoCameraOpened() {
                super.onVideoCameraOpened();
                Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mView.setVideoLoadingViewVisiblity(false);
                        mView.onCameraStateChanged(true);
                    }
                });
            }
        };
        mSimpleAudioCallBack = new SimpleAudioCallBack() {
            @Override
            public void onAudioMicClosed() {
                super.onAudioMicClosed();
                // The emitted value is unused here as well; the mic state passed to the View is
                // fixed by which callback fired.
                Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mView.onMicStateChanged(false);
                    }
                });
            }

            @Override
            public void onAudioMicOpened() {
                super.onAudioMicOpened();
                Observable.just(true).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean aBoolean) {
                        mView.onMicStateChanged(true);
                    }
                });
            }
        };
    }

    /**
     * Returns true for any role that is neither host nor panelist.
     */
    private boolean isStudentRole(int role) {
        return  !RoleType.isHost(role)
                && !RoleType.isPanelist(role);
    }


    @Override
    public void start() {
        // All listeners are added before the snapshot below is pushed, so a change that happens
        // during the snapshot still arrives as a callback.
        mGenseeTeacherLiveManager.addTimeCountListener(this);
        mGenseeTeacherLiveManager.addRoomCallBack(mSimpleRoomCallBack);
        mGenseeTeacherLiveManager.addVideoCallBack(mSimpleVideoCallBack);
        mGenseeTeacherLiveManager.addAudioCallBack(mSimpleAudioCallBack);
        mGenseeTeacherLiveManager.addPublicChatCallback(this);
        // The initial sync pushes the timer, publish state, user list and danmu flag, so the View
        // is correct without waiting for events.
        mView.showTimeCount(mGenseeTeacherLiveManager.getLiveTimeCount());
        mView.onRoomPublishStateChanged(mGenseeTeacherLiveManager.getRoomPublishState());
        mView.showAllUsers(mGenseeTeacherLiveManager.getAllUsers());
        mView.refreshDanmuStatus(mGenseeTeacherLiveManager.isDanmuEnabled());
    }

    @Override
    public void stop() {
        // This mirrors start(): each listener added there is removed here.
        mGenseeTeacherLiveManager.removePublicChatCallback(this);
        mGenseeTeacherLiveManager.removeTimeCountListener(this);
        mGenseeTeacherLiveManager.removeRoomCallBack(mSimpleRoomCallBack);
        mGenseeTeacherLiveManager.removeVideoCallBack(mSimpleVideoCallBack);
        mGenseeTeacherLiveManager.removeAudioCallBack(mSimpleAudioCallBack);
    }

    @Override
    public void onTimeCount(Long time) {
        // The value is passed straight to the View, without the main-thread hop that the callbacks
        // above use.
        mView.showTimeCount(time);
    }

    @Override
    public void startLive() {
        mGenseeTeacherLiveManager.startLive();
    }

    @Override
    public void pauseLive() {
        mGenseeTeacherLiveManager.pauseLive();
    }

    @Override
    public void stopLive() {
        mGenseeTeacherLiveManager.stopLive();
    }

    @Override
    public void closeLiveRoom() {
        // Closing the room is a leave on the manager, which is separate from stopLive.
        mGenseeTeacherLiveManager.leave(true);
    }

    @Override
    public void videoOpenCamera() {
        mGenseeTeacherLiveManager.videoOpenCamera();
    }

    @Override
    public void videoCloseCamera() {
        mGenseeTeacherLiveManager.videoCloseCamera();
    }

    @Override
    public void audioOpenMic() {
        mGenseeTeacherLiveManager.audioOpenMic();
    }

    @Override
    public void audioCloseMic() {
        mGenseeTeacherLiveManager.audioCloseMic();
    }

    @Override
    public void switchCamera() {
        // When the manager reports that the switch failed, the user sees the
        // camera-switch-disabled string; a successful switch shows nothing.
        boolean isSuccessSwitch = mGenseeTeacherLiveManager.switchCamera();
        if (!isSuccessSwitch) {
            mView.showMessage(R.string.ele_live_camera_switch_disabled);
        }
    }

    @Override
    public void setCurIDC(String id) {
        mGenseeTeacherLiveManager.setCurIDC(id);
    }

    @Override
    public void onMoreBtnMiniClick() {
        mView.showMoreMenuMini(mGenseeTeacherLiveManager.getRoomPublishState(),mGenseeTeacherLiveManager.isBeautyEnabled());
    }

    @Override
    public void onRoomPublishBtnClick() {
        // States are compared by getValue(). For example, S_RUNNING leads to pauseLive, and any
        // other state leads to startLive.
        if (mGenseeTeacherLiveManager.getRoomPublishState().getValue() == State.S_RUNNING.getValue()) {
            pauseLive();
        } else {
            startLive();
        }
    }

    @Override
    public void onBeautySwitchBtnClick() {
        // The beauty flag is toggled first and then read back, so the View shows the manager's
        // resulting state rather than an assumed flip.
        mGenseeTeacherLiveManager.switchBeauty();
        mView.onBeautyStateChanged(mGenseeTeacherLiveManager.isBeautyEnabled());
    }

    @Override
    public void onChooseNetworkBtnClick() {
        IDCInfo[] data = mGenseeTeacherLiveManager.getIDCs();
        String currentId = mGenseeTeacherLiveManager.getCurIDC();
        mView.showNetworkChooser(data, currentId);
    }

    @Override
    public void onCameraBtnClick() {
        // No View update happens here; the camera icon changes only when the video callbacks above
        // fire.
        mGenseeTeacherLiveManager.controlCamera();
    }

    @Override
    public void onFullBtnClick() {
        // The same manager instance goes to the full-screen screen, so both screens act on one
        // session.
        mView.showFullScreenFragment(mGenseeTeacherLiveManager);
    }

    @Override
    public void onMicBtnClick() {
        mGenseeTeacherLiveManager.controlAudio();
    }

    @Override
    public void onDanmuBtnClick() {
        // The danmu status is switched and then read back, the same pattern as the beauty toggle.
        mGenseeTeacherLiveManager.switchDanmuStatus();
        mView.refreshDanmuStatus(mGenseeTeacherLiveManager.isDanmuEnabled());
    }

    @Override
    public void setVideoOrientation(int orientation) {
        mGenseeTeacherLiveManager.setVideoOrientation(orientation);
    }

    @Override
    public void onPublicMsgAdd(AbsChatMessage chatMessage) {
        // The danmu-enabled flag is not checked here, so every public message that reaches this
        // callback goes to the View.
        mView.showDanmu(chatMessage);
    }
}
