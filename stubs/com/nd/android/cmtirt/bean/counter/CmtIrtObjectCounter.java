// Stand-in for the comment and interaction library (com.nd.android.cmtirt): an object's counts,
// and the current user's praise (praisedAlready: how many, functionId: the privilege used) and
// tread.
package com.nd.android.cmtirt.bean.counter;

import java.io.Serializable;

public class CmtIrtObjectCounter implements Serializable {
    private String id;
    private String bizType;
    private String objectType;
    private int praise;
    private int tread;
    private int comment;
    private int shared;
    private boolean praised;
    private int praisedAlready;
    private boolean isTread;
    private int ownerPraiseNum;
    private String functionId;
    private String userFunctionId;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getBizType() { return bizType; }
    public void setBizType(String bizType) { this.bizType = bizType; }
    public String getObjectType() { return objectType; }
    public void setObjectType(String objectType) { this.objectType = objectType; }
    public int getPraise() { return praise; }
    public void setPraise(int praise) { this.praise = praise; }
    public int getTread() { return tread; }
    public void setTread(int tread) { this.tread = tread; }
    public int getComment() { return comment; }
    public void setComment(int comment) { this.comment = comment; }
    public int getShared() { return shared; }
    public void setShared(int shared) { this.shared = shared; }
    public boolean isPraised() { return praised; }
    public void setPraised(boolean praised) { this.praised = praised; }
    public int getPraisedAlready() { return praisedAlready; }
    public void setPraisedAlready(int praisedAlready) { this.praisedAlready = praisedAlready; }
    public boolean isTread() { return isTread; }
    public void setIsTread(boolean isTread) { this.isTread = isTread; }
    public int getOwnerPraiseNum() { return ownerPraiseNum; }
    public void setOwnerPraiseNum(int ownerPraiseNum) { this.ownerPraiseNum = ownerPraiseNum; }
    public String getFunctionId() { return functionId; }
    public void setFunctionId(String functionId) { this.functionId = functionId; }
    public String getUserFunctionId() { return userFunctionId; }
    public void setUserFunctionId(String userFunctionId) { this.userFunctionId = userFunctionId; }
}
