// Stand-in for the microblog data library (com.nd.android.weibo): a page of hot-list periods.
package com.nd.android.weibo.bean.hot;

import java.io.Serializable;
import java.util.List;

public class HotEarliestList implements Serializable {
    private List<HotEarliestInfo> items;

    public List<HotEarliestInfo> getItems() { return items; }
    public void setItems(List<HotEarliestInfo> items) { this.items = items; }
}
