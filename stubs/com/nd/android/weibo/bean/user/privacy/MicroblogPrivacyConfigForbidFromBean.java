// Stand-in for the microblog data library (com.nd.android.weibo): sets whose microblogs the user
// does not see.
package com.nd.android.weibo.bean.user.privacy;

import java.io.Serializable;
import java.util.ArrayList;

public class MicroblogPrivacyConfigForbidFromBean extends MicroblogPrivacyConfigBasicBean {
    private ArrayList<Long> forbidFrom;

    public ArrayList<Long> getForbidFrom() { return forbidFrom; }
    public void setForbidFrom(ArrayList<Long> forbidFrom) { this.forbidFrom = forbidFrom; }
}
