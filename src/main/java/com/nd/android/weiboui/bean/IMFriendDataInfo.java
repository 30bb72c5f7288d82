package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

/** A change of the IM friend list as its provider tells it: the action (0 add, 1 delete, 2 fix) and the friend. */
public class IMFriendDataInfo {
    @JsonProperty("action")
    private int action;
    @JsonProperty("uid")
    private String uid;
    private boolean openImSetting;

    public int getAction() { return action; }
    public String getUid() { return uid; }
    public boolean isOpenImSetting() { return openImSetting; }
    public void setOpenImSetting(boolean openImSetting) { this.openImSetting = openImSetting; }
}
