/*
 * Serializable pair of a vote and one of its items, bound by Jackson to the JSON keys "voteInfo"
 * and "voteItem"; the empty constructor lets Jackson instantiate it.
 */
package com.nd.android.voteui.module.voting;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;

import java.io.Serializable;

public class VotingInfo implements Serializable {
    @JsonProperty("voteInfo")
    private VoteInfo voteInfo;

    @JsonProperty("voteItem")
    private VoteItem voteItem;

    public VotingInfo() {
    }

    public VoteInfo getVoteInfo() {
        return voteInfo;
    }

    public void setVoteInfo(VoteInfo voteInfo) {
        this.voteInfo = voteInfo;
    }

    public VoteItem getVoteItem() {
        return voteItem;
    }

    public void setVoteItem(VoteItem voteItem) {
        this.voteItem = voteItem;
    }
}
