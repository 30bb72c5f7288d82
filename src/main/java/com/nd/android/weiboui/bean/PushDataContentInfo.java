package com.nd.android.weiboui.bean;

/** The content of a weibo push: its category and which users it went to. */
public class PushDataContentInfo {
    /**
     * Plain strings, as the push gives them; no value is checked here.
     */
    private String category;
    private String userType;

    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getUserType() { return userType; }
    public void setUserType(String userType) { this.userType = userType; }
}
