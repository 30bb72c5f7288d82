package com.nd.android.voteui.module.record;

import android.os.Bundle;

import java.io.Serializable;

/**
 * The records page's arguments: the vote, its option, the vote type and the reward type; passed
 * in a Bundle as a Serializable.
 */
public class RecordPageRequest implements Serializable {

    private static final String RECORD_PAGE_REQUEST = "RecordPageRequest";

    private String voteId;
    private long voteItemId;
    private String type;
    private String rewardType;

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public long getVoteItemId() {
        return voteItemId;
    }

    public void setVoteItemId(long voteItemId) {
        this.voteItemId = voteItemId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public static Bundle getBundle(RecordPageRequest request) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(RECORD_PAGE_REQUEST, request);
        return bundle;
    }

    /** Null when the bundle holds no request. */
    public static RecordPageRequest getRequest(Bundle bundle) {
        return bundle == null ? null : (RecordPageRequest) bundle.getSerializable(RECORD_PAGE_REQUEST);
    }
}
