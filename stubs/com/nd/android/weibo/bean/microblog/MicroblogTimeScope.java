// Stand-in for the microblog data library (com.nd.android.weibo): the range of microblog ids
// posted in a time window.
package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

public class MicroblogTimeScope implements Serializable {
    private long maxMid;
    private long minMid;

    public long getMaxMid() { return maxMid; }
    public void setMaxMid(long maxMid) { this.maxMid = maxMid; }
    public long getMinMid() { return minMid; }
    public void setMinMid(long minMid) { this.minMid = minMid; }
}
