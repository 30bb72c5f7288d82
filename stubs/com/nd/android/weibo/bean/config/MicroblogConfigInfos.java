// Stand-in for the microblog data library (com.nd.android.weibo): the configuration entries of
// the microblog service.
package com.nd.android.weibo.bean.config;

import java.io.Serializable;
import java.util.List;

public class MicroblogConfigInfos implements Serializable {
    private List<MicroblogConfigInfo> configInfos;

    public List<MicroblogConfigInfo> getConfigInfos() { return configInfos; }
    public void setConfigInfos(List<MicroblogConfigInfo> configInfos) { this.configInfos = configInfos; }
}
