// Stand-in for the microblog data library (com.nd.android.weibo): the privilege a post uses.
package com.nd.android.weibo.dao.microblog.bean;

import java.io.Serializable;

public class Reward implements Serializable {
    private String functionId;
    private String userFunctionId;

    public String getFunctionId() { return functionId; }
    public void setFunctionId(String functionId) { this.functionId = functionId; }
    public String getUserFunctionId() { return userFunctionId; }
    public void setUserFunctionId(String userFunctionId) { this.userFunctionId = userFunctionId; }
}
