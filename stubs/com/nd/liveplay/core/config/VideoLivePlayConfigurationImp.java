// Stand-in for the maker's video live play kit: a player's configuration, its address and options.
package com.nd.liveplay.core.config;

import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;

import java.util.HashMap;
import java.util.Map;

public class VideoLivePlayConfigurationImp implements VideoLivePlayConfiguration {

    private final Map<String, Integer> mOptions = new HashMap<>();
    private String mPlayPath;

    @Override
    public void setPlayPath(String path) {
        mPlayPath = path;
    }

    @Override
    public String getPlayPath() {
        return mPlayPath;
    }

    @Override
    public void put(String key, int value) {
        mOptions.put(key, value);
    }
}
