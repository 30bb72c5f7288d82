// Stand-in for the microblog data library (com.nd.android.weibo): turns friend privacy on (1) or
// off (0).
package com.nd.android.weibo.bean.user.privacy;

import java.io.Serializable;

public class MicroblogPrivacyConfigSwitchStateBean extends MicroblogPrivacyConfigBasicBean {
    private int useFlag;

    public int getUseFlag() { return useFlag; }
    public void setUseFlag(int useFlag) { this.useFlag = useFlag; }
}
