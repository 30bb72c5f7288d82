// Stand-in for the comment and interaction library (com.nd.android.cmtirt): the counters of
// several objects.
package com.nd.android.cmtirt.bean.counter;

import java.io.Serializable;
import java.util.List;

public class CmtIrtObjectCounterList implements Serializable {
    private List<CmtIrtObjectCounter> items;

    public List<CmtIrtObjectCounter> getItems() { return items; }
    public void setItems(List<CmtIrtObjectCounter> items) { this.items = items; }
}
