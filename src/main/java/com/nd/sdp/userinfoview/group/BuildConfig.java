package com.nd.sdp.userinfoview.group;

public final class BuildConfig {

    /** Whether the group views log each request. */
    public static final boolean DEBUG = false;

    private BuildConfig() {
    }
}
