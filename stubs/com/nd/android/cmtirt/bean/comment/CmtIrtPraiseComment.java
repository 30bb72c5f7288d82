// Stand-in for the comment and interaction library (com.nd.android.cmtirt): a comment and its
// praise count.
package com.nd.android.cmtirt.bean.comment;

import java.io.Serializable;

public class CmtIrtPraiseComment implements Serializable {
    private String objectId;
    private int praise;

    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public int getPraise() { return praise; }
    public void setPraise(int praise) { this.praise = praise; }
}
