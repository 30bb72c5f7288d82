// Stand-in for the reward centre SDK: one privilege the user holds (its use counts, its time
// window, -1 for none, and its parameters).
package com.nd.android.rewardcentersdk.bean;

import java.util.Map;

public class PrivilegeIdItem {
    private String userFunctionId;
    private int countUsed;
    private int countLimit;
    private long startTime;
    private long endTime;
    private Map<String, Object> parameters;

    public String getUserFunctionId() { return userFunctionId; }
    public void setUserFunctionId(String userFunctionId) { this.userFunctionId = userFunctionId; }
    public int getCountUsed() { return countUsed; }
    public void setCountUsed(int countUsed) { this.countUsed = countUsed; }
    public int getCountLimit() { return countLimit; }
    public void setCountLimit(int countLimit) { this.countLimit = countLimit; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public long getEndTime() { return endTime; }
    public void setEndTime(long endTime) { this.endTime = endTime; }
    public Map<String, Object> getParameters() { return parameters; }
    public void setParameters(Map<String, Object> parameters) { this.parameters = parameters; }
}
