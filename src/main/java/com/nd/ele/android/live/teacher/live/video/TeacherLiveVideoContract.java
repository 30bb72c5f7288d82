/*
 * Defines both sides of the teacher live-video screen. View lists what the presenter can push to
 * the UI: the timer, danmu, the user list, publish, camera, mic and beauty states, menus, messages
 * and the network chooser. Preserter lists the actions the UI forwards. Its start and stop calls,
 * which come from BasePresenter, set up and tear down the presenter's registrations.
 */
package com.nd.ele.android.live.teacher.live.video;

import android.support.annotation.StringRes;

import com.gensee.routine.IDCInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;
import com.nd.ele.android.live.base.BasePresenter;
import com.nd.ele.android.live.chat.AbsChatMessage;
import com.nd.ele.android.live.teacher.live.GenseeTeacherLiveManager;

import java.util.List;

public interface TeacherLiveVideoContract {

    interface View {
        void showTimeCount(long time);

        void showDanmu(AbsChatMessage chatMessage);

        /**
         * The View receives the live manager itself, so the full-screen screen drives the same
         * session.
         */
        void showFullScreenFragment(GenseeTeacherLiveManager genseeTeacherLiveManager);

        void showMessage(String message);

        void showAllUsers(List<UserInfo> userInfos);

        void onRoomPublishStateChanged(State roomPublishState);

        void onCameraStateChanged(boolean isCameraOpened);

        void onMicStateChanged(boolean isMicOpened);

        void onBeautyStateChanged(boolean isBeautyEnabled);

        void setVideoLoadingViewVisiblity(boolean isShown);

        /**
         * The menu gets the publish state and the beauty flag, so it can label its toggles without
         * querying the manager.
         */
        void showMoreMenuMini(State state, boolean isBeautyEnabled);

        void showMessage(@StringRes int resId);

        /**
         * curIDCId marks which of the given IDCInfos entries is active.
         */
        void showNetworkChooser(IDCInfo[] IDCInfos, String curIDCId);

        void refreshDanmuStatus(boolean isDanmuEnabled);

        void setToolbarVisibility(boolean isShown);
    }


    interface Preserter extends BasePresenter {

        void startLive();

        void pauseLive();

        void stopLive();

        void closeLiveRoom();

        void videoOpenCamera();

        void videoCloseCamera();

        void audioOpenMic();

        void audioCloseMic();

        void switchCamera();

        void setCurIDC(String id);

        void onMoreBtnMiniClick();

        /**
         * The presenter pauses when the room is running and starts it in any other state.
         */
        void onRoomPublishBtnClick();

        void onBeautySwitchBtnClick();

        void onChooseNetworkBtnClick();

        void onCameraBtnClick();

        void onFullBtnClick();

        void onMicBtnClick();

        void onDanmuBtnClick();

        void setVideoOrientation(int orientation);
    }
}
