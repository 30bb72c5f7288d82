// Stand-in for the microblog data library (com.nd.android.weibo): one search result.
package com.nd.android.weibo.bean.microblog;

import java.io.Serializable;

public class MicroblogsSearchResultItems implements Serializable {
    private MicroblogInfo microblogInfo;

    public MicroblogInfo getMicroblogInfo() { return microblogInfo; }
    public void setMicroblogInfo(MicroblogInfo microblogInfo) { this.microblogInfo = microblogInfo; }
}
