// Stand-in for the microblog data library (com.nd.android.weibo): the microblogs a user marks
// best for a period (0 week, 1 month, 2 quarter, 3 year).
package com.nd.android.weibo.dao.microblog.bean;

import java.io.Serializable;
import java.util.List;

public class MicroblogBestSignIds implements Serializable {
    private int period;
    private List<String> objectIds;

    public int getPeriod() { return period; }
    public void setPeriod(int period) { this.period = period; }
    public List<String> getObjectIds() { return objectIds; }
    public void setObjectIds(List<String> objectIds) { this.objectIds = objectIds; }
}
