// Stand-in for the maker's video SDK: told when the network connection changes.
package com.nd.sdp.ele.android.video.plugins.network.core;

public interface OnNetworkChangeListener {
    void onChange(NetworkType networkType);
}
