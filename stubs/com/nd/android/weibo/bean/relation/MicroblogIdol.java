// Stand-in for the microblog data library (com.nd.android.weibo): a follow: uid follows idolUid.
package com.nd.android.weibo.bean.relation;

import java.io.Serializable;
import java.util.Date;

public class MicroblogIdol implements Serializable {
    private long fid;
    private long uid;
    private long idolUid;
    private Date createdAt;

    public long getFid() { return fid; }
    public void setFid(long fid) { this.fid = fid; }
    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
    public long getIdolUid() { return idolUid; }
    public void setIdolUid(long idolUid) { this.idolUid = idolUid; }
    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }
}
