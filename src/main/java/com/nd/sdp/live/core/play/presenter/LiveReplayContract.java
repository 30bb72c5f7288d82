package com.nd.sdp.live.core.play.presenter;

import android.view.ViewGroup;

import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.impl.play.widget.ReplayRemindLayout;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

/**
 * The replay playback screen and its presenter.
 */
public interface LiveReplayContract {

    /**
     * Driven by the replay screen, which calls play, pause and resume only after the view has been
     * told to startReplay.
     */
    interface Presenter {

        /** Loads the replay; the view is then told to start it (startReplay) or to close. */
        void requestReplayData(String replayId);

        /** Puts the replay's player in the view (after the replay is loaded). */
        void start();

        void play();

        void pause();

        void resume();

        void reload();

        void seekTo(int progress);

        /**
         * Plays the given part of the replay in place of the current one.
         */
        void changeSegmentData(ReplaySegment replaySegment);

        boolean hasNet();

        int getCurrentPosition();

        int getDisplayDuring();

        /**
         * Called as the screen is destroyed.
         */
        void destroy();
    }

    interface View {

        /** The replay is loaded: its name and its broadcast's chat group. */
        void startReplay(String replayName, String gid);

        ViewGroup getPlayerContainerViewGroup();

        void remindUser(ReplayRemindLayout.Style style);

        ReplayRemindLayout.Style getCurrentRemindStyle();

        /**
         * Takes a View visibility constant, such as View.GONE, for the cover over the player.
         */
        void setBannerVisibility(int visibility);

        /** The replay's length and the position played, in milliseconds. */
        void synchronizeVideoInfo(int duration, int position);

        void onNetChange(ConnectivityStatus status);

        /** Whether the view is still there to show things. */
        boolean canOperateView();

        void toast(int resId);

        /** The replay cannot be shown: the screen closes. */
        void callMainForceExit();
    }
}
