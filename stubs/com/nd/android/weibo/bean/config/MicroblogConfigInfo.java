// Stand-in for the microblog data library (com.nd.android.weibo): one configuration entry of the
// microblog service.
package com.nd.android.weibo.bean.config;

import java.io.Serializable;
import java.util.Map;

public class MicroblogConfigInfo implements Serializable {
    private String type;
    private int userFlag;
    private Map<String,Object> option;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public int getUserFlag() { return userFlag; }
    public void setUserFlag(int userFlag) { this.userFlag = userFlag; }
    public Map<String,Object> getOption() { return option; }
    public void setOption(Map<String,Object> option) { this.option = option; }
}
