package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 打赏请求: the body of a reward charge (POST /reward/{voteId}/{itemId}): the amount in the reward's
 * currency (its pay code), whether it is anonymous, where it comes from and the device's address.
 */
public class ChargeRequest implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty(value = "amount")
    private double amount;

    @JsonProperty(value = "anonymous")
    private Boolean anonymous;

    @JsonProperty(value = "vote_id")
    private String voteId;

    @JsonProperty(value = "item_id")
    private long itemId;

    @JsonProperty(value = "source")
    private int source;

    @JsonProperty(value = "pay_code")
    private String payCode;

    @JsonProperty(value = "ip")
    private String ip;

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setAnonymous(Boolean anonymous) {
        this.anonymous = anonymous;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public long getItemId() {
        return itemId;
    }

    public void setItemId(long itemId) {
        this.itemId = itemId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
