package com.nd.android.weiboui.bean;

import java.io.Serializable;

/**
 * The author of a microblog or comment as the lists show it: the name shown (nickname), the name
 * the follow lists use (userName), and whether the user's details have been read (ucUserGot).
 */
public class MicroblogUser implements Serializable {
    private long uid;
    private String nickname;
    private String userName;
    /**
     * Starts true: a user built here counts as read until setUcUserGot(false) says otherwise.
     */
    private boolean ucUserGot = true;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getNickname() { return nickname; }
    public void setNickname(String nickname) { this.nickname = nickname; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
    public boolean isUcUserGot() { return ucUserGot; }
    public void setUcUserGot(boolean ucUserGot) { this.ucUserGot = ucUserGot; }
}
