package com.nd.android.voteui.module.collect;

/**
 * The favourite to cancel, by its favourite id.
 */
public class CancelCollectRequest {

    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
