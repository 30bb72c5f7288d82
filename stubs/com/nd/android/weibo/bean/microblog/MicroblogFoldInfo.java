// Stand-in for the microblog data library (com.nd.android.weibo): a run of one user's microblogs
// folded behind the one with maxMid.
package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

public class MicroblogFoldInfo implements Serializable {
    private long uid;
    private int count;
    private long maxMid;
    private long minMid;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
    public long getMaxMid() { return maxMid; }
    public void setMaxMid(long maxMid) { this.maxMid = maxMid; }
    public long getMinMid() { return minMid; }
    public void setMinMid(long minMid) { this.minMid = minMid; }
}
