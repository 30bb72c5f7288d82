package com.nd.ele.android.live.teacher.live;

import android.support.annotation.StringRes;

import com.nd.ele.android.live.base.BasePresenter;

public interface GenseeTeacherLiveContract {

    /**
     * Screen side of the teacher live room. All calls are expected on the main thread.
     */
    interface View {

        /**
         * show a toast message
         *
         * @param msgId
         *            the message id in resource file
         */
        void showMessage(@StringRes int msgId);

        /**
         * show a toast message
         *
         * @param msg
         *            the message text
         */
        void showMessage(String msg);

        void finishView();

        void showLoading();

        void showContent();

        void showLoadFail();

        /**
         * Called each time joining succeeds, with the manager the pages and video should bind to.
         */
        void afterJoinRoom(GenseeTeacherLiveManager genseeTeacherLiveManager);

        /**
         * count is the audience size, never negative; time is the value from getLiveTimeCount().
         */
        void showCloseLiveWarningDialog(int count, long time);
    }

    interface Presenter  extends BasePresenter{

        /**
         * Leaves the room. The screen closes once the release callback arrives.
         */
        void closeLiveRoom();

        void onBackPressed();

        GenseeTeacherLiveManager getLiveManager();
    }
}
