// Stand-in for the microblog data library (com.nd.android.weibo): how often a user was on one
// kind of hot list, and the latest period.
package com.nd.android.weibo.bean.hot;

import java.io.Serializable;

public class HotHistoryCount implements Serializable {
    private int type;
    private int value;
    private long latestTime;

    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public int getValue() { return value; }
    public void setValue(int value) { this.value = value; }
    public long getLatestTime() { return latestTime; }
    public void setLatestTime(long latestTime) { this.latestTime = latestTime; }
}
