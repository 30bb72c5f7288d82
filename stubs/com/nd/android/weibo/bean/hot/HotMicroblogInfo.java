// Stand-in for the microblog data library (com.nd.android.weibo): a microblog on a hot list, with its heat.
package com.nd.android.weibo.bean.hot;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import java.io.Serializable;

public class HotMicroblogInfo implements Serializable {
    private MicroblogInfo microblogInfo;
    private int hot;

    public MicroblogInfo getMicroblogInfo() { return microblogInfo; }
    public void setMicroblogInfo(MicroblogInfo microblogInfo) { this.microblogInfo = microblogInfo; }
    public int getHot() { return hot; }
    public void setHot(int hot) { this.hot = hot; }
}
