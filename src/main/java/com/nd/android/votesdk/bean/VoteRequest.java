/*
 * Holds the JSON body of a vote request, with each private field written by Jackson under its
 * @JsonProperty key. platform starts as "android" and addition starts as an empty string, so both
 * carry values even when never set. The item lists, voteId, acceptLanguage and anonymous stay null
 * until a caller sets them.
 */
package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 投票请求体
 *
 */
public class VoteRequest implements Serializable {

    @JsonProperty(value = "platform")
    private String platform = "android";
    /**
     * it_ids holds the item ids and it_vote_num holds the per-item vote counts, as two separate
     * lists. Nothing here checks that the two lists have the same length.
     */
    @JsonProperty(value = "it_ids")
    private List<Long> itemIds;
    /**
     * This key is camel case, unlike the snake_case keys around it, so the JSON uses "voteId".
     */
    @JsonProperty(value = "voteId")
    private String voteId;
    @JsonProperty(value = "accept_language")
    private String acceptLanguage;
    @JsonProperty(value = "addition")
    private String addition = "";
    /**
     * 是否匿名
     */
    @JsonProperty(value = "anonymous")
    private Integer anonymous;
    /**
     * 每个Item的票数
     */
    @JsonProperty(value = "it_vote_num")
    private List<Long> itemVotesNum;

    public VoteRequest() {
        super();
    }

    public List<Long> getItemIds() {
        return itemIds;
    }

    public void setItemIds(List<Long> itemIds) {
        this.itemIds = itemIds;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getAcceptLanguage() {
        return acceptLanguage;
    }

    public void setAcceptLanguage(String acceptLanguage) {
        this.acceptLanguage = acceptLanguage;
    }

    public String getAddition() {
        return addition;
    }

    /**
     * Passing null replaces the empty-string default with null.
     */
    public void setAddition(String addition) {
        this.addition = addition;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public Integer getAnonymous() {
        return anonymous;
    }

    /**
     * Because anonymous is boxed, leaving it unset keeps it null instead of 0.
     */
    public void setAnonymous(Integer anonymous) {
        this.anonymous = anonymous;
    }

    public List<Long> getItemVotesNum() {
        return itemVotesNum;
    }

    /**
     * The list is stored as given, so it is the caller's job to keep it matched to itemIds.
     */
    public void setItemVotesNum(List<Long> itemVotesNum) {
        this.itemVotesNum = itemVotesNum;
    }
}
