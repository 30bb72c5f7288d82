// Stand-in for the maker's video live play kit: the kinds of network a player can be on.
package com.nd.sdp.liveplay.common.network.constants;

public enum ConnectivityStatus {
    OFFLINE, WIFI_CONNECTED, MOBILE_CONNECTED
}
