package com.nd.android.voteui.module.voting;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A vote or reward made on an option (posted on EventBus, and answered to the page as JSON):
 * whether it went through, and how many votes (or flowers) it added.
 */
public class VotingResultEvent {

    @JsonProperty("success")
    private boolean success;

    @JsonProperty("voteId")
    private String voteId;

    @JsonProperty("voteItemId")
    private long voteItemId;

    @JsonProperty("voteNumbers")
    private String voteNumbers;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public void setVoteItemId(long voteItemId) {
        this.voteItemId = voteItemId;
    }

    public String getVoteNumbers() {
        return voteNumbers;
    }

    public void setVoteNumbers(String voteNumbers) {
        this.voteNumbers = voteNumbers;
    }
}
