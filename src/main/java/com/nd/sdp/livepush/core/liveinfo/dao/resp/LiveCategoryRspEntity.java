package com.nd.sdp.livepush.core.liveinfo.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.livepush.core.liveinfo.bean.LiveCategory;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The live catalogs: all of them (items), and those a broadcaster may put a broadcast in
 * (custom_items).
 */
public class LiveCategoryRspEntity implements Serializable {

    /**
     * Both lists start empty, so a reply that omits either key gives an empty list rather than
     * null.
     */
    private ArrayList<LiveCategory> items = new ArrayList<>();
    /**
     * Binds the JSON key, because the getter's name would give customItems.
     */
    @JsonProperty("custom_items")
    private ArrayList<LiveCategory> custom_items = new ArrayList<>();

    public List<LiveCategory> getItems() {
        return items;
    }

    public List<LiveCategory> getCustomItems() {
        return custom_items;
    }
}
