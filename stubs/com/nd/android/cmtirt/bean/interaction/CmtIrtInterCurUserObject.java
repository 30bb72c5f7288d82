// Stand-in for the comment and interaction library (com.nd.android.cmtirt): an object of the current user that others interacted with, and when last.
package com.nd.android.cmtirt.bean.interaction;

import java.io.Serializable;

public class CmtIrtInterCurUserObject implements Serializable {
    private String objectId;
    private String objectType;
    private String irtType;
    private long uid;
    private long updateTime;
    private int count;

    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public String getObjectType() { return objectType; }
    public void setObjectType(String objectType) { this.objectType = objectType; }
    public String getIrtType() { return irtType; }
    public void setIrtType(String irtType) { this.irtType = irtType; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public long getUpdateTime() { return updateTime; }
    public void setUpdateTime(long updateTime) { this.updateTime = updateTime; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
