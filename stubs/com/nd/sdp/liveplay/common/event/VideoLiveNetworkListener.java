// Stand-in for the maker's video live play kit: told of a network change seen by a player.
package com.nd.sdp.liveplay.common.event;

public interface VideoLiveNetworkListener {

    void onNetworkChange(int id, Object netState, String msg);
}
