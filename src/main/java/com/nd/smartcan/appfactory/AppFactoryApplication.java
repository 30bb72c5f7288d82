package com.nd.smartcan.appfactory;

import android.app.Application;

/**
 * The app: sets AppFactory up when the process starts.
 */
public class AppFactoryApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs in onCreate after super, so the shell is set up before the first activity is
        // created.
        AppFactory.instance().init(this);
    }
}
