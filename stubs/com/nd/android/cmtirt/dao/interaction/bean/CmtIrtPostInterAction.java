// Stand-in for the comment and interaction library (com.nd.android.cmtirt): an interaction to
// post.
package com.nd.android.cmtirt.dao.interaction.bean;

import java.io.Serializable;

public class CmtIrtPostInterAction implements Serializable {
    private String bizType;
    private String objectType;
    private String objectId;
    private long objectUid;
    private int irtNum;
    private String scopeType;
    private String scopeId;
    private String parentObjectType;
    private String parentObjectId;
    private long parentObjectUid;
    private Reward reward;

    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getObjectType() { return objectType; }
    public void setObjectType(String objectType) { this.objectType = objectType; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public long getObjectUid() { return objectUid; }
    public void setObjectUid(long objectUid) { this.objectUid = objectUid; }
    public int getIrtNum() { return irtNum; }
    public void setIrtNum(int irtNum) { this.irtNum = irtNum; }
    public String getScopeType() { return scopeType; }
    public void setScopeType(String scopeType) { this.scopeType = scopeType; }
    public String getScopeId() { return scopeId; }
    public void setScopeId(String scopeId) { this.scopeId = scopeId; }
    public String getParentObjectType() { return parentObjectType; }
    public void setParentObjectType(String parentObjectType) { this.parentObjectType = parentObjectType; }
    public String getParentObjectId() { return parentObjectId; }
    public void setParentObjectId(String parentObjectId) { this.parentObjectId = parentObjectId; }
    public long getParentObjectUid() { return parentObjectUid; }
    public void setParentObjectUid(long parentObjectUid) { this.parentObjectUid = parentObjectUid; }
    public Reward getReward() { return reward; }
    public void setReward(Reward reward) { this.reward = reward; }
}
