package com.nd.android.votesdk.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * 投票选项: one option of a vote, its vote count, the user it stands for (if any) and how many more
 * times the signed-in user may choose it (null when the vote sets no limit per option).
 */
public class VoteItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty(value = "item_id")
    private long itemId;

    @JsonProperty(value = "title")
    private String title;

    @JsonProperty(value = "votes")
    private long votes;

    @JsonProperty(value = "user_id")
    private String userId;

    @JsonProperty(value = "user_remain_count")
    private Integer userRemainCount;

    public long getItemId() {
        return itemId;
    }

    public String getUserId() {
        return userId;
    }

    public Integer getUserRemainCount() {
        return userRemainCount;
    }
}
