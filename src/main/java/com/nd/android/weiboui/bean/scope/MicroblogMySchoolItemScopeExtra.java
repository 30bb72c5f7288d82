/*
 * Sets up my-school list items to add the public scope on creation. They reject guest mode, need
 * the current user's organization id, and show public posts when one exists.
 */
package com.nd.android.weiboui.bean.scope;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.android.weiboui.bean.MicroblogScopeExtra;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;

public class MicroblogMySchoolItemScopeExtra extends MicroblogScopeExtra {

    public MicroblogMySchoolItemScopeExtra(@Nullable Context mContext) {
        mScopes.add(MicroblogScopeHelper.getPublicByList(mContext));
    }

    @Override
    public boolean isSupportGuestMode() {
        return false;
    }

    @Override
    public boolean isNeedGetCurLoginUserOrgID() {
        return true;
    }

    @Override
    public boolean isShowPulicWeiboWhenExist() {
        return true;
    }
}
