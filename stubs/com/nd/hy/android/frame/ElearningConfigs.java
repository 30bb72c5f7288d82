// Stand-in for the maker's elearning frame configuration: the app key that the elearning services
// know the app by, which is the app's id in the settings ("environment" "appid").
package com.nd.hy.android.frame;

import com.nd.smartcan.appfactory.AppFactory;

public final class ElearningConfigs {

    private ElearningConfigs() {
    }

    public static String getSyncAppKey() {
        return AppFactory.instance().getEnvironment("appid", "");
    }
}
