// Stand-in for the maker's plug-in frame: how the app that holds the plug-ins is shown.
package com.nd.hy.android.plugin.frame.core.model;

public enum Mode {
    NORMAL, FULL
}
