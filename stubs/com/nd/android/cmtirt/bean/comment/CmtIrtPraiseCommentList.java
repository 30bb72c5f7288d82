// Stand-in for the comment and interaction library (com.nd.android.cmtirt): an object's comments
// by praise.
package com.nd.android.cmtirt.bean.comment;

import java.io.Serializable;
import java.util.List;

public class CmtIrtPraiseCommentList implements Serializable {
    private List<CmtIrtPraiseComment> items;

    public List<CmtIrtPraiseComment> getItems() { return items; }
    public void setItems(List<CmtIrtPraiseComment> items) { this.items = items; }
}
