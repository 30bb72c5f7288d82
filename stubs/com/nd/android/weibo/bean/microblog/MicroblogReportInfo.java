// Stand-in for the microblog data library (com.nd.android.weibo): a report of a microblog.
package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

public class MicroblogReportInfo implements Serializable {
    private String id;
    private String objectId;
    private int type;
    private String content;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
}
