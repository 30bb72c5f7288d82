// Stand-in for the microblog data library (com.nd.android.weibo): the top entries of the hot
// lists.
package com.nd.android.weibo.bean.hot;

import java.io.Serializable;
import java.util.List;

public class HotWbTopInfos implements Serializable {
    private List<HotWbTopInfo> items;

    public List<HotWbTopInfo> getItems() { return items; }
    public void setItems(List<HotWbTopInfo> items) { this.items = items; }
}
