// Stand-in for the microblog data library (com.nd.android.weibo): the user's groups of followed
// users.
package com.nd.android.weibo.bean.relation;

import java.io.Serializable;
import java.util.List;

public class MicroblogGroupInfoList implements Serializable {
    private List<MicroblogGroupInfo> items;

    public List<MicroblogGroupInfo> getItems() { return items; }
    public void setItems(List<MicroblogGroupInfo> items) { this.items = items; }
}
