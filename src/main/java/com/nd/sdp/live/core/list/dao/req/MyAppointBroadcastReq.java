package com.nd.sdp.live.core.list.dao.req;

import java.util.List;

/**
 * The broadcasts to ask about: which of them the user has an appointment for.
 */
public class MyAppointBroadcastReq {

    /**
     * The ids of the broadcasts to check; the answer holds only those among them.
     */
    private final List<Integer> bids;

    public MyAppointBroadcastReq(List<Integer> bids) {
        this.bids = bids;
    }

    public List<Integer> getBids() {
        return bids;
    }
}
