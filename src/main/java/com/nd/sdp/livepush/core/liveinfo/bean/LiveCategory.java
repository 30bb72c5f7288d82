package com.nd.sdp.livepush.core.liveinfo.bean;

import java.io.Serializable;

/**
 * A catalog that a broadcast can be put in.
 */
public class LiveCategory implements Serializable {

    /**
     * Compared with a broadcast's catalog id to find the name shown.
     */
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
