// Stand-in for the microblog data library (com.nd.android.weibo): sets who does not see the
// user's microblogs.
package com.nd.android.weibo.bean.user.privacy;

import java.io.Serializable;
import java.util.ArrayList;

public class MicroblogPrivacyConfigForbidToBean extends MicroblogPrivacyConfigBasicBean {
    private ArrayList<Long> forbidTo;

    public ArrayList<Long> getForbidTo() { return forbidTo; }
    public void setForbidTo(ArrayList<Long> forbidTo) { this.forbidTo = forbidTo; }
}
