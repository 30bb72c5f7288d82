// Stand-in for the microblog data library (com.nd.android.weibo): a user page's counts and
// whether the current user follows them.
package com.nd.android.weibo.bean.user;

import java.io.Serializable;

public class MicroblogUserCounterInfo implements Serializable {
    private int fansNum;
    private int idosNum;
    private boolean followed;

    public int getFansNum() { return fansNum; }
    public void setFansNum(int fansNum) { this.fansNum = fansNum; }
    public int getIdosNum() { return idosNum; }
    public void setIdosNum(int idosNum) { this.idosNum = idosNum; }
    public boolean isFollowed() { return followed; }
    public void setFollowed(boolean followed) { this.followed = followed; }
}
