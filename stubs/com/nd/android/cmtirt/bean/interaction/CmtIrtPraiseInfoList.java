// Stand-in for the comment and interaction library (com.nd.android.cmtirt): who praised an
// object.
package com.nd.android.cmtirt.bean.interaction;

import java.io.Serializable;
import java.util.List;

public class CmtIrtPraiseInfoList implements Serializable {
    private List<CmtIrtUserPraiseInfo> items;
    private int count;

    public List<CmtIrtUserPraiseInfo> getItems() { return items; }
    public void setItems(List<CmtIrtUserPraiseInfo> items) { this.items = items; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
