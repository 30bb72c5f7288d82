package com.nd.sdp.userinfoview.group.di;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Holds the group views' injector, made on first use over the application context.
 */
public enum UserInfoGroupDagger {
    instance;

    private UserInfoGroupCmp mUserInfoGroupCmp;

    /**
     * Synchronized so that threads asking at the same moment share one component rather than each
     * making one.
     */
    public synchronized UserInfoGroupCmp getUserInfoGroupCmp() {
        if (mUserInfoGroupCmp == null) {
            mUserInfoGroupCmp = DaggerUserInfoGroupCmp.create(AppFactory.instance().getApplicationContext());
        }
        return mUserInfoGroupCmp;
    }
}
