package com.nd.smartcan.appfactory.script.webkit.utils;

/**
 * Settings of the app's web containers.
 */
public class WebViewConst {

    /** The X5 engine is not in this app: containers use the system WebView. */
    public static boolean isUseX5 = false;

    /** The path part that marks a page's resources of which the app may keep local copies. */
    public static final String INTERCEPT_KEY_DYNAMIC = "dynamic";
}
