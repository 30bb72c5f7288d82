package com.nd.sdp.live.core.list.dao.resp;

import java.util.ArrayList;
import java.util.List;

/**
 * The ids of the broadcasts asked about that the user has an appointment for.
 */
public class MyAppointBroadcastResp {

    /**
     * Starts empty, so an answer without "items" reads as no appointments, not null.
     */
    private List<Integer> items = new ArrayList<>();

    public List<Integer> getItems() {
        return items;
    }
}
