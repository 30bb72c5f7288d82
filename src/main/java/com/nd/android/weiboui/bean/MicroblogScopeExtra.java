package com.nd.android.weiboui.bean;

import com.nd.android.weibo.bean.user.MicroblogScope;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * What a list scope (MicroblogScope.getExtObject) carries beside its ids: whether it was made
 * here, its virtual organisation, the scopes it stands for, and how guests and the compose page
 * treat it. The subclasses are the kinds of square items.
 */
public class MicroblogScopeExtra implements Serializable {
    public boolean isLocalCreate;
    public boolean isVirtualOrg;
    public long vorgId;
    /**
     * Protected so subclasses can fill it; it starts empty.
     */
    protected List<MicroblogScope> mScopes = new ArrayList<MicroblogScope>();
    private boolean needGetCurLoginUserOrgID;

    /** The extra of a scope, or null when it carries none. */
    public static MicroblogScopeExtra getScopeExtraByObject(Object object) {
        // instanceof is false for null, so a null object gives null too.
        return object instanceof MicroblogScopeExtra ? (MicroblogScopeExtra) object : null;
    }

    /**
     * The followed users' extra overrides this with false.
     */
    public boolean isSupportGuestMode() {
        return true;
    }

    public boolean isNeedGetCurLoginUserOrgID() {
        return needGetCurLoginUserOrgID;
    }

    public void setNeedGetCurLoginUserOrgID(boolean need) {
        needGetCurLoginUserOrgID = need;
    }

    public boolean isShowPulicWeiboWhenExist() {
        return false;
    }

    /** The scopes that a post chosen for this scope goes to (empty: the scope itself). */
    public List<MicroblogScope> selectChangePublishScopes() {
        return mScopes;
    }

    public boolean isForceChangeComposePageCricleShowAction() {
        return false;
    }
}
