// Stand-in for the comment and interaction library (com.nd.android.cmtirt): a page of comments.
package com.nd.android.cmtirt.bean.comment;

import java.io.Serializable;
import java.util.List;

public class CmtIrtCommentList implements Serializable {
    private List<CmtIrtComment> items;
    private int count;

    public List<CmtIrtComment> getItems() { return items; }
    public void setItems(List<CmtIrtComment> items) { this.items = items; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
