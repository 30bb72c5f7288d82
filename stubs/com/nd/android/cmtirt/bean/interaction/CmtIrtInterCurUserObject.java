// Stand-in for the comment and interaction library (com.nd.android.cmtirt): an object of the
// current user that others interacted with, when last, and (a comment) how much the microblog's
// owner did.
package com.nd.android.cmtirt.bean.interaction;

import java.io.Serializable;

public class CmtIrtInterCurUserObject implements Serializable {
    private String objectId;
    private String objectType;
    private long uid;
    private long lastTime;
    private int ownerIrtNum;

    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public String getObjectType() { return objectType; }
    public void setObjectType(String objectType) { this.objectType = objectType; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public long getLastTime() { return lastTime; }
    public void setLastTime(long lastTime) { this.lastTime = lastTime; }
    public int getOwnerIrtNum() { return ownerIrtNum; }
    public void setOwnerIrtNum(int ownerIrtNum) { this.ownerIrtNum = ownerIrtNum; }
}
