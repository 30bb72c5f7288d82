package com.nd.sdp.live.core.list.bean;

import com.nd.sdp.live.core.play.entity.ReplayEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of replays, and how many there are in all.
 */
public class ReplayList {

    /**
     * Starts empty, not null. count is the total, not this page's size.
     */
    public List<ReplayEntity> items = new ArrayList<>();
    public int count;
}
