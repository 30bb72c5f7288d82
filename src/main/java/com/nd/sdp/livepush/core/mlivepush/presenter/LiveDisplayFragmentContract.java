/*
 * Pairs the presenter and view interfaces for the live push screen. The Presenter side takes
 * lifecycle and control calls: creation with a context and container, state saving and restoring,
 * and push start, stop, pause and resume. The View side takes callbacks about initialisation,
 * failures, frame-cache level, upload speed and chat messages. It also takes network and device
 * reminders and the progress of background pushing and background debugging.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import android.content.Context;
import android.os.Bundle;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.livepush.core.base.presenter.BaseContractView;

/**
 * 直播界面 Fragment Publish代理
 */

public class LiveDisplayFragmentContract {

    public LiveDisplayFragmentContract() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface Presenter extends BaseContractPresenter {
        void create(Context ctx, ViewGroup part);

        void onSaveInstanceState(Bundle outState);

        void onRestoreInstanceState(Bundle savedInstanceState);

        void startPush();

        void stopPush();

        void resumePush();

        void pausePush();

        /**
         * switchCamera reports its outcome as a boolean, unlike the other control calls, which
         * return nothing.
         */
        boolean switchCamera();
    }

    public interface View extends BaseContractView {
        void onViewInitSuccess();

        void onFail(Throwable e);

        /**
         * 视频帧缓冲级别
         * @param cache 0 正常，1 拥塞，2 故障
         */
        void onVideoFrameCacheNotify(int cache);

        /**
         * 实时上传速率
         */
        void onSpeedNotify(float speed);

        void onChatRoomNotify(String message);

        void remindNoNetwork();

        void remindNotWifi();

        void remindDeviceError();

        void remindLiveError();

        void onBgPushStart(boolean hasShowAlarm);

        void onBgPushProcess(long duration);

        void onBgPushStop();

        /**
         * 后台调试前
         */
        void onBgDebugStart();

        /**
         * 后台调试调测过程中
         */
        void onBgDebugProcess(long counter);

        /**
         * 后台调试完成
         */
        void onBgDebugFinish();

        void remindPushStart();

        void remindPushPause();

        void remindPushEnd();
    }
}
