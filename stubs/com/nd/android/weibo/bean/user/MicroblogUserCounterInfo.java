// Stand-in for the microblog data library (com.nd.android.weibo): a user page's counts and whether the current user follows them.
package com.nd.android.weibo.bean.user;

import java.io.Serializable;

public class MicroblogUserCounterInfo implements Serializable {
    private long uid;
    private int fansNum;
    private int idosNum;
    private int microblogNum;
    private boolean followed;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public int getFansNum() { return fansNum; }
    public void setFansNum(int fansNum) { this.fansNum = fansNum; }
    public int getIdosNum() { return idosNum; }
    public void setIdosNum(int idosNum) { this.idosNum = idosNum; }
    public int getMicroblogNum() { return microblogNum; }
    public void setMicroblogNum(int microblogNum) { this.microblogNum = microblogNum; }
    public boolean isFollowed() { return followed; }
    public void setFollowed(boolean followed) { this.followed = followed; }
}
