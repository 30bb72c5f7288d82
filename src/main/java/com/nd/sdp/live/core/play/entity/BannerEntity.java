package com.nd.sdp.live.core.play.entity;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A banner above the replay list: its name and the address of its picture.
 */
public class BannerEntity {

    private String name;
    /**
     * Maps the JSON key "banner_path" onto this field.
     */
    @JsonProperty("banner_path")
    private String banner_path;

    public String getName() {
        return name;
    }

    public String getBannerPath() {
        return banner_path;
    }
}
