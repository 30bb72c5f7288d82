// Stand-in for the microblog data library (com.nd.android.weibo): a #topic# and how many
// microblogs name it.
package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

public class MicroblogTopic implements Serializable {
    private String id;
    private long tid;
    private String name;
    private int count;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getTid() { return tid; }
    public void setTid(long tid) { this.tid = tid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
