// Stand-in for the maker's video live play kit: told of a player's playback states.
package com.nd.sdp.liveplay.common.event;

public interface VideoLiveStateListener {

    void onLiveStartPlay(Object player);

    void onLiveStopPlay(Object player);

    void onLiveCompleted(Object player);

    void onLiveLoading(Object player);

    void onLiveStateChange(Object player, int state, String msg);
}
