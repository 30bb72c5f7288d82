package com.nd.android.weiboui.bean.scope;

import com.nd.android.weiboui.bean.MicroblogScopeExtra;

/** The extra of the followed users' list: a guest follows no one, so guests don't get it. */
public class MicroblogFollowItemScopeExtra extends MicroblogScopeExtra {
    /**
     * Overrides the base, which lets guests see the list.
     */
    @Override
    public boolean isSupportGuestMode() {
        return false;
    }
}
