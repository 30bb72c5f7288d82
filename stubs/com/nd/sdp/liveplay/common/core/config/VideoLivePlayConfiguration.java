// Stand-in for the maker's video live play kit: what a player is made for (its address, options).
package com.nd.sdp.liveplay.common.core.config;

public interface VideoLivePlayConfiguration {

    void setPlayPath(String path);

    String getPlayPath();

    void put(String key, int value);
}
