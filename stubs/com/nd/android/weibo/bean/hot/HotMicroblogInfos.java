// Stand-in for the microblog data library (com.nd.android.weibo): a page of a hot list and the
// start of its period.
package com.nd.android.weibo.bean.hot;

import java.io.Serializable;
import java.util.List;

public class HotMicroblogInfos implements Serializable {
    private List<HotMicroblogInfo> items;
    private long startTime;
    private boolean finish;

    public List<HotMicroblogInfo> getItems() { return items; }
    public void setItems(List<HotMicroblogInfo> items) { this.items = items; }
    public long getStartTime() { return startTime; }
    public void setStartTime(long startTime) { this.startTime = startTime; }
    public boolean isFinish() { return finish; }
    public void setFinish(boolean finish) { this.finish = finish; }
}
