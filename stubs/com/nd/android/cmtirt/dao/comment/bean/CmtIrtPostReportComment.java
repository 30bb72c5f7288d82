// Stand-in for the comment and interaction library (com.nd.android.cmtirt): a report of a
// comment to post.
package com.nd.android.cmtirt.dao.comment.bean;

import java.io.Serializable;

public class CmtIrtPostReportComment implements Serializable {
    private String bizType;
    private String commentId;
    private int type;
    private String desc;

    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getCommentId() { return commentId; }
    public void setCommentId(String commentId) { this.commentId = commentId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getDesc() { return desc; }
    public void setDesc(String desc) { this.desc = desc; }
}
