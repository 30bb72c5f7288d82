// Stand-in for the microblog data library (com.nd.android.weibo): a microblog on a hot list.
package com.nd.android.weibo.bean.hot;

import com.nd.android.weibo.bean.microblog.MicroblogInfo;
import java.io.Serializable;

public class HotMicroblogInfo implements Serializable {
    private MicroblogInfo microblogInfo;

    public MicroblogInfo getMicroblogInfo() { return microblogInfo; }
    public void setMicroblogInfo(MicroblogInfo microblogInfo) { this.microblogInfo = microblogInfo; }
}
