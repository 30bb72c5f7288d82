// Stand-in for the maker's video player SDK: told before the player goes full screen or back.
package com.nd.sdp.ele.android.video.core.listener;

public interface OnFullScreenListener {

    void onBeforeFullScreen(boolean isFullScreen);
}
