package com.nd.android.weiboui.bean.scope;

import com.nd.android.weiboui.bean.MicroblogScopeExtra;

/** The extra of an organisation's microblog list: posting from it posts in the organisation. */
public class MicroblogOrgWeiboItemScopeExtra extends MicroblogScopeExtra {
    /**
     * The base answers false; true here makes the compose page change its circle action for this
     * list.
     */
    @Override
    public boolean isForceChangeComposePageCricleShowAction() {
        return true;
    }
}
