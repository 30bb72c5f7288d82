// Stand-in for the maker's video live play kit: the network state a player's network listener gets.
package com.nd.sdp.liveplay.common.network.event;

import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

public class ConnectivityChanged {

    private final ConnectivityStatus mStatus;

    public ConnectivityChanged(ConnectivityStatus status) {
        mStatus = status;
    }

    public ConnectivityStatus getConnectivityStatus() {
        return mStatus;
    }
}
