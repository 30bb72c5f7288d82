package com.nd.sdp.live.core.list.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of search results, and how many there are in all.
 */
public class LiveSearchList {

    /**
     * Starts empty, not null. count is the total, not this page's size.
     */
    public List<LiveSearchBean> items = new ArrayList<>();
    public int count;
}
