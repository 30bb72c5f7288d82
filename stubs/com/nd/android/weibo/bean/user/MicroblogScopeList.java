// Stand-in for the microblog data library (com.nd.android.weibo): the circles (scopes) a user
// can post in.
package com.nd.android.weibo.bean.user;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class MicroblogScopeList implements Serializable {
    private List<MicroblogScope> items;
    private MicroblogScope defaultScope;
    private Date expiresTime;

    public List<MicroblogScope> getItems() { return items; }
    public void setItems(List<MicroblogScope> items) { this.items = items; }
    public MicroblogScope getDefaultScope() { return defaultScope; }
    public void setDefaultScope(MicroblogScope defaultScope) { this.defaultScope = defaultScope; }
    public Date getExpiresTime() { return expiresTime; }
    public void setExpiresTime(Date expiresTime) { this.expiresTime = expiresTime; }
}
