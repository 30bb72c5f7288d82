// Stand-in for the microblog data library (com.nd.android.weibo): a group of followed users.
package com.nd.android.weibo.bean.relation;

import java.io.Serializable;

public class MicroblogGroupInfo implements Serializable {
    private String id;
    private String gname;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getGname() { return gname; }
    public void setGname(String gname) { this.gname = gname; }
}
