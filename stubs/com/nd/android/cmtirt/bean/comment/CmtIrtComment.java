// Stand-in for the comment and interaction library (com.nd.android.cmtirt): a comment on an
// object.
package com.nd.android.cmtirt.bean.comment;

import java.io.Serializable;
import java.util.Date;

public class CmtIrtComment implements Serializable {
    private String id;
    private long cmtId;
    private String bizType;
    private String objectType;
    private String objectId;
    private long objectUid;
    private long uid;
    private String displayName;
    private String content;
    private String clientType;
    private String scopeType;
    private String scopeId;
    private Date opTime;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public long getCmtId() { return cmtId; }
    public void setCmtId(long cmtId) { this.cmtId = cmtId; }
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
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getClientType() { return clientType; }
    public void setClientType(String clientType) { this.clientType = clientType; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public Date getOpTime() { return opTime; }
    public void setOpTime(Date opTime) { this.opTime = opTime; }
}
