// Stand-in for the smartcan frame's context helper: the application that AppFactory was set up with.
package com.nd.smartcan.frame.util;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public class AppContextUtils {

    public static Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }
}
