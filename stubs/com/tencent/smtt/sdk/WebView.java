// Stand-in for the Tencent X5 browser engine's web view (a browser engine is not rebuilt): hands on
// to Android's WebView.
package com.tencent.smtt.sdk;

public class WebView {

    public static void setWebContentsDebuggingEnabled(boolean enabled) {
        android.webkit.WebView.setWebContentsDebuggingEnabled(enabled);
    }
}
