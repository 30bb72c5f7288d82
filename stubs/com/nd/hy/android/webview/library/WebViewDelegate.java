// Stand-in for the maker's web view library: sets a WebView up for course pages and opens an address.
package com.nd.hy.android.webview.library;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewDelegate {

    private final WebView mWebView;

    private WebViewDelegate(WebView webView) {
        mWebView = webView;
    }

    public static WebViewDelegate target(WebView webView) {
        return new WebViewDelegate(webView);
    }

    /** Scripts, storage and local files on; links open in the same view. */
    public WebViewDelegate defaultSettings() {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        mWebView.setWebViewClient(new WebViewClient());
        return this;
    }

    public void go(String url) {
        mWebView.loadUrl(url);
    }
}
