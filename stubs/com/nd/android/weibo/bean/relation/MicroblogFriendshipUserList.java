// Stand-in for the microblog data library (com.nd.android.weibo): a page of followed users or
// fans.
package com.nd.android.weibo.bean.relation;

import java.io.Serializable;
import java.util.List;

public class MicroblogFriendshipUserList implements Serializable {
    private List<MicroblogFriendshipUserInfo> items;
    private int count;

    public List<MicroblogFriendshipUserInfo> getItems() { return items; }
    public void setItems(List<MicroblogFriendshipUserInfo> items) { this.items = items; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
