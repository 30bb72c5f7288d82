// Stand-in for the comment and interaction library (com.nd.android.cmtirt): the current user's
// unread messages: @ in microblogs, @ in comments, comments to them, praise.
package com.nd.android.cmtirt.bean.counter;

import java.io.Serializable;

public class CmtIrtUnreadCounter implements Serializable {
    private int atObject;
    private int atComment;
    private int comment;
    private int praise;

    public int getAtObject() { return atObject; }
    public void setAtObject(int atObject) { this.atObject = atObject; }
    public int getAtComment() { return atComment; }
    public void setAtComment(int atComment) { this.atComment = atComment; }
    public int getComment() { return comment; }
    public void setComment(int comment) { this.comment = comment; }
    public int getPraise() { return praise; }
    public void setPraise(int praise) { this.praise = praise; }
}
