package com.nd.sdp.live.core.play.entity;

/**
 * One part of a replay, played from its address.
 */
public class ReplaySegment {

    private String name;
    private String url;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }
}
