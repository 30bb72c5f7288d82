package com.nd.sdp.live.core.list.dao.resp;

/**
 * The broadcast's appointment for the user after the request.
 */
public class AppointBroadcastResp {

    /**
     * Filled from the answer's "bid" and "subscribe" fields.
     */
    private int bid;
    private boolean subscribe;

    public int getBid() {
        return bid;
    }

    public boolean isSubscribe() {
        return subscribe;
    }
}
