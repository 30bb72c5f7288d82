package com.nd.sdp.live.core.list.dao.req;

/**
 * Makes (true) or cancels (false) the user's appointment for a broadcast.
 */
public class AppointBroadcastReq {

    /**
     * True makes the appointment, false cancels it; fixed once the request is built.
     */
    private final boolean subscribe;

    public AppointBroadcastReq(boolean subscribe) {
        this.subscribe = subscribe;
    }

    public boolean isSubscribe() {
        return subscribe;
    }
}
