// Stand-in for the microblog data library (com.nd.android.weibo): how often a microblog was
// viewed.
package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

public class MicroblogGlanceInfo implements Serializable {
    private String id;
    private int glanceNum;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public int getGlanceNum() { return glanceNum; }
    public void setGlanceNum(int glanceNum) { this.glanceNum = glanceNum; }
}
