// Stand-in for the comment and interaction library (com.nd.android.cmtirt): a user who praised an object.
package com.nd.android.cmtirt.bean.interaction;

import java.io.Serializable;
import java.util.Date;

public class CmtIrtUserPraiseInfo implements Serializable {
    private long uid;
    private int irtNum;
    private Date opTime;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public int getIrtNum() { return irtNum; }
    public void setIrtNum(int irtNum) { this.irtNum = irtNum; }
    public Date getOpTime() { return opTime; }
    public void setOpTime(Date opTime) { this.opTime = opTime; }
}
