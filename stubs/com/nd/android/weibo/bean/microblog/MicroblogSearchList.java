// Stand-in for the microblog data library (com.nd.android.weibo): a page of search results.
package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;
import java.util.List;

public class MicroblogSearchList implements Serializable {
    private List<MicroblogsSearchResultItems> items;
    private int count;

    public List<MicroblogsSearchResultItems> getItems() { return items; }
    public void setItems(List<MicroblogsSearchResultItems> items) { this.items = items; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
