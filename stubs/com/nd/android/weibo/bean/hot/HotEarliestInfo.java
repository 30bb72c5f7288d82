// Stand-in for the microblog data library (com.nd.android.weibo): a period (its start time) in
// which a user's microblog was on a hot list.
package com.nd.android.weibo.bean.hot;

import java.io.Serializable;

public class HotEarliestInfo implements Serializable {
    private long value;

    public long getValue() { return value; }
    public void setValue(long value) { this.value = value; }
}
