// Stand-in for the microblog data library (com.nd.android.weibo): a user's friend privacy: whose
// microblogs they do not see (forbidFrom) and who does not see theirs (forbidTo), when useFlag
// is 1.
package com.nd.android.weibo.bean.user;

import java.io.Serializable;
import java.util.List;

public class MicroblogPrivacyConfig implements Serializable {
    private int useFlag;
    private List<Long> forbidTo;
    private List<Long> forbidFrom;

    public int getUseFlag() { return useFlag; }
    public void setUseFlag(int useFlag) { this.useFlag = useFlag; }
    public List<Long> getForbidTo() { return forbidTo; }
    public void setForbidTo(List<Long> forbidTo) { this.forbidTo = forbidTo; }
    public List<Long> getForbidFrom() { return forbidFrom; }
    public void setForbidFrom(List<Long> forbidFrom) { this.forbidFrom = forbidFrom; }
}
