// Stand-in for the maker's elearning frame: its app-factory facade, handing page addresses to
// AppFactory's router.
package com.nd.hy.android.frame;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

public final class EleAppFactory {

    private static final EleAppFactory sInstance = new EleAppFactory();

    public static EleAppFactory getInstance() {
        return sInstance;
    }

    public void goPage(Context context, String url) {
        AppFactory.instance().goPage(context, url);
    }
}
