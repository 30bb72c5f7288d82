package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/** What a square entry's message address answers: its unread count and whether to show a tip. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MicroblogItemMsgExt {
    private String categoryItemId;
    /**
     * Jackson fills msgCount and hasTip from these snake-case keys; they have no setters, so
     * Jackson writes the annotated fields directly.
     */
    @JsonProperty("msg_count")
    private int msgCount;
    @JsonProperty("has_tip")
    private boolean hasTip;

    public String getCategoryItemId() { return categoryItemId; }
    public void setCategoryItemId(String categoryItemId) { this.categoryItemId = categoryItemId; }
    public int getMsgCount() { return msgCount; }
    public boolean getHasTip() { return hasTip; }
}
