/*
 * Picks the user row: the config-driven UserConfigContainerView when the config names a non-empty
 * component key and the app is not in guest mode, otherwise the avatar-and-name
 * UserNormalContainerView.
 */
package com.nd.android.weiboui.widget.userConfig;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.weibo.GlobalSetting;

public class UserContainerViewFactory {

    public UserContainerViewFactory() {
    }

    public static IUserInfoView getUserContainerView(Context context, ViewConfig viewConfig){
        if (viewConfig != null && !TextUtils.isEmpty(viewConfig.componentKey) && !GlobalSetting.isGuestMode()) {
            return new UserConfigContainerView(context);
        }

        return new UserNormalContainerView(context);
    }

}
