package com.nd.ele.android.live.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of the lecturer room search: the status of the rooms wanted (LecturerRoom.STATUS_*).
 */
public class LecturerRoomFilterParam {

    /**
     * Sent as an int. It is 0 if never set.
     */
    @JsonProperty("status")
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
