// Stand-in for the reward centre SDK: the privileges the user holds of one function.
package com.nd.android.rewardcentersdk.bean;

import java.util.List;

public class PrivilegeItem {
    private String functionId;
    private List<PrivilegeIdItem> items;

    public String getFunctionId() { return functionId; }
    public List<PrivilegeIdItem> getItems() { return items; }
}
