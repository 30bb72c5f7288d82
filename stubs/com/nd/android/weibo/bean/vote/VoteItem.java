// Stand-in for the microblog data library (com.nd.android.weibo): one choice of a vote.
package com.nd.android.weibo.bean.vote;

import java.io.Serializable;

public class VoteItem implements Serializable {
    private long itemId;
    private String itemText;
    private String dentryId;
    private boolean isCheck;

    public long getItemId() { return itemId; }
    public void setItemId(long itemId) { this.itemId = itemId; }
    public String getItemText() { return itemText; }
    public void setItemText(String itemText) { this.itemText = itemText; }
    public String getDentryId() { return dentryId; }
    public void setDentryId(String dentryId) { this.dentryId = dentryId; }
    public boolean isCheck() { return isCheck; }
    public void setIsCheck(boolean isCheck) { this.isCheck = isCheck; }
}
