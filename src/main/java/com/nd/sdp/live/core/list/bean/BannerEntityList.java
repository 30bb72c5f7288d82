package com.nd.sdp.live.core.list.bean;

import com.nd.sdp.live.core.play.entity.BannerEntity;

import java.util.List;

/**
 * The banners above the replay list.
 */
public class BannerEntityList {

    /**
     * Unlike the list classes, this has no starting value, so it stays null until it is set.
     */
    public List<BannerEntity> items;
}
