// Stand-in for the maker's plug-in frame: what a plug-in runs in, the screen's context and the app
// (such as a video player) that loaded it.
package com.nd.hy.android.plugin.frame.core;

import android.content.Context;

public class PluginContext {

    private final Context mContext;
    private final Object mApp;

    public PluginContext(Context context, Object app) {
        mContext = context;
        mApp = app;
    }

    public Context getContext() {
        return mContext;
    }

    public Object getApp() {
        return mApp;
    }
}
