// Stand-in for the comment and interaction library (com.nd.android.cmtirt): the privilege a
// praise uses.
package com.nd.android.cmtirt.dao.interaction.bean;

import java.io.Serializable;

public class Reward implements Serializable {
    private String functionId;
    private String userFunctionId;

    public String getFunctionId() { return functionId; }
    public void setFunctionId(String functionId) { this.functionId = functionId; }
    public String getUserFunctionId() { return userFunctionId; }
    public void setUserFunctionId(String userFunctionId) { this.userFunctionId = userFunctionId; }
}
