// Stand-in for the smartcan data layer's SDK manager: hands out the application that AppFactory was
// set up with.
package com.nd.smartcan.datalayer.manager;

import android.app.Application;

import com.nd.smartcan.appfactory.AppFactory;

public class SdkManager {

    private static final SdkManager sInstance = new SdkManager();

    public static SdkManager sharedManager() {
        return sInstance;
    }

    public Application getApp() {
        return AppFactory.instance().getIApfApplication();
    }
}
