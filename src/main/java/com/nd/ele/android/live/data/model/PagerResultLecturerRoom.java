/*
 * Wraps one paged JSON reply. total comes from its own key and is not checked against
 * items.size(), and each item decodes with LecturerRoom's mapping.
 */
package com.nd.ele.android.live.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class PagerResultLecturerRoom {
    @JsonProperty("total")
    private int total;
    @JsonProperty("items")
    private List<LecturerRoom> items;

    public PagerResultLecturerRoom() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getTotal() {
        return total;
    }

    public List<LecturerRoom> getItems() {
        return items;
    }
}
