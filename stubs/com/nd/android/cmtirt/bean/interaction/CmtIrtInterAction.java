// Stand-in for the comment and interaction library (com.nd.android.cmtirt): an interaction
// (praise, tread, share, @) with an object; an @ in a comment carries the comment.
package com.nd.android.cmtirt.bean.interaction;

import com.nd.android.cmtirt.bean.comment.CmtIrtComment;
import java.io.Serializable;
import java.util.Date;

public class CmtIrtInterAction implements Serializable {
    private long irtId;
    private String irtType;
    private int irtNum;
    private String bizType;
    private String objectType;
    private String objectId;
    private long objectUid;
    private long uid;
    private String displayName;
    private String scopeType;
    private String scopeId;
    private Date opTime;
    private CmtIrtComment comment;

    public long getIrtId() { return irtId; }
    public void setIrtId(long irtId) { this.irtId = irtId; }
    public String getIrtType() { return irtType; }
    public void setIrtType(String irtType) { this.irtType = irtType; }
    public int getIrtNum() { return irtNum; }
    public void setIrtNum(int irtNum) { this.irtNum = irtNum; }
    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getObjectType() { return objectType; }
    public void setObjectType(String objectType) { this.objectType = objectType; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public long getObjectUid() { return objectUid; }
    public void setObjectUid(long objectUid) { this.objectUid = objectUid; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String displayName) { this.displayName = displayName; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public Date getOpTime() { return opTime; }
    public void setOpTime(Date opTime) { this.opTime = opTime; }
    public CmtIrtComment getComment() { return comment; }
    public void setComment(CmtIrtComment comment) { this.comment = comment; }
}
