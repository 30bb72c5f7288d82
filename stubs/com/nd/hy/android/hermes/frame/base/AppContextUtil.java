// Stand-in for the maker's hermes frame library: holds the application context that its
// components were started with (the AppFactory application's until one is set).
package com.nd.hy.android.hermes.frame.base;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public final class AppContextUtil {

    private static Context sContext;
    private static boolean sReady;

    private AppContextUtil() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void setIsReady(boolean ready) {
        sReady = ready;
    }

    public static Context getContext() {
        return sContext != null ? sContext : AppFactory.instance().getApplicationContext();
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }
}
