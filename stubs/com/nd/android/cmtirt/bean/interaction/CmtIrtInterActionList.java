// Stand-in for the comment and interaction library (com.nd.android.cmtirt): a page of
// interactions.
package com.nd.android.cmtirt.bean.interaction;

import java.io.Serializable;
import java.util.List;

public class CmtIrtInterActionList implements Serializable {
    private List<CmtIrtInterAction> items;
    private int count;

    public List<CmtIrtInterAction> getItems() { return items; }
    public void setItems(List<CmtIrtInterAction> items) { this.items = items; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
