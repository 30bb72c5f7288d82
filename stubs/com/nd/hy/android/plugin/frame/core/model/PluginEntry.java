// Stand-in for the maker's plug-in frame: a plug-in to load, its class and the layout it shows.
package com.nd.hy.android.plugin.frame.core.model;

public class PluginEntry {

    private final String mClassName;
    private final int mLayoutId;

    public PluginEntry(String className, int layoutId) {
        mClassName = className;
        mLayoutId = layoutId;
    }

    public String getClassName() {
        return mClassName;
    }

    public int getLayoutId() {
        return mLayoutId;
    }
}
