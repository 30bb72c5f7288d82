// Stand-in for the comment and interaction library (com.nd.android.cmtirt): the current user's
// objects that others interacted with.
package com.nd.android.cmtirt.bean.interaction;

import java.io.Serializable;
import java.util.List;

public class CmtIrtInterCurUserObjectList implements Serializable {
    private List<CmtIrtInterCurUserObject> items;

    public List<CmtIrtInterCurUserObject> getItems() { return items; }
    public void setItems(List<CmtIrtInterCurUserObject> items) { this.items = items; }
}
