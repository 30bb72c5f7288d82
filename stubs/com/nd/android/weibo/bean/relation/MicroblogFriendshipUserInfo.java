// Stand-in for the microblog data library (com.nd.android.weibo): a user in a following or fans
// list (fid: the follow's id, the paging key).
package com.nd.android.weibo.bean.relation;

import java.io.Serializable;

public class MicroblogFriendshipUserInfo implements Serializable {
    private long fid;
    private long uid;
    private int fansNum;

    public long getFid() { return fid; }
    public void setFid(long fid) { this.fid = fid; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public int getFansNum() { return fansNum; }
    public void setFansNum(int fansNum) { this.fansNum = fansNum; }
}
