// Stand-in for the microblog data library (com.nd.android.weibo): follows made together.
package com.nd.android.weibo.bean.relation;

import java.io.Serializable;
import java.util.List;

public class MicroblogIdolList implements Serializable {
    private List<MicroblogIdol> items;

    public List<MicroblogIdol> getItems() { return items; }
    public void setItems(List<MicroblogIdol> items) { this.items = items; }
}
