// Stand-in for the comment and interaction library (com.nd.android.cmtirt): a user who praised
// an object.
package com.nd.android.cmtirt.bean.interaction;

import java.io.Serializable;

public class CmtIrtUserPraiseInfo implements Serializable {
    private long uid;

    public long getUid() { return uid; }
    public void setUid(long uid) { this.uid = uid; }
}
