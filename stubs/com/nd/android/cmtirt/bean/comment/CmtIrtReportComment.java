// Stand-in for the comment and interaction library (com.nd.android.cmtirt): a report of a
// comment.
package com.nd.android.cmtirt.bean.comment;

import java.io.Serializable;

public class CmtIrtReportComment implements Serializable {
    private String id;
    private String commentId;
    private int type;
    private String desc;
    private long uid;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getCommentId() { return commentId; }
    public void setCommentId(String commentId) { this.commentId = commentId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
}
