// Stand-in for the microblog data library (com.nd.android.weibo): a page of topics.
package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;
import java.util.List;

public class MicroblogTopicList implements Serializable {
    private List<MicroblogTopic> items;
    private int count;

    public List<MicroblogTopic> getItems() { return items; }
    public void setItems(List<MicroblogTopic> items) { this.items = items; }
    public int getCount() { return count; }
    public void setCount(int count) { this.count = count; }
}
