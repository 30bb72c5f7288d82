// Stand-in for the comment and interaction library (com.nd.android.cmtirt): a comment to post.
package com.nd.android.cmtirt.dao.comment.bean;

import java.io.Serializable;

public class CmtIrtPostComment implements Serializable {
    private String bizType;
    private String objectType;
    private String objectId;
    private long objectUid;
    private String content;
    private String clientType;
    private String scopeType;
    private String scopeId;

    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getObjectType() { return objectType; }
    public void setObjectType(String objectType) { this.objectType = objectType; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public long getObjectUid() { return objectUid; }
    public void setObjectUid(long objectUid) { this.objectUid = objectUid; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getClientType() { return clientType; }
    public void setClientType(String clientType) { this.clientType = clientType; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
}
