// Stand-in for the smartcan web view: the page view of a web container, and the client that its
// host gives to follow the page's loading.
package com.nd.smartcan.webview.outerInterface;

import android.graphics.Bitmap;
import android.view.View;

import com.nd.smartcan.webview.global.CommonConsoleMessage;

public interface IWebView {

    void loadUrl(String url);

    interface IWebClient {

        void onLoadStared(String newUrl);

        void isDoLoading(int progress);

        boolean onLoadSuccess();

        void onLoadFail(String url, int errorCode);

        void onReceivedTitle(String title);

        void onReceivedFavicon(Bitmap icon);

        /** Whether the host handles the address itself (the page then stays). */
        boolean shouldOverrideUrlLoading(String url);

        void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
                             long contentLength);

        void onLoadResource(String resourceUrl);

        void onReceivedSslError(String host, ISslErrorHandler handler, ISslError error);

        void doUpdateVisitedHistory(String url, boolean isReload);

        /** What serves the page's request; null or not intercepting: the network. */
        IHttpRequestInterceptionBean shouldInterceptRequest(View view, String url);

        boolean onConsoleMessage(CommonConsoleMessage consoleMessage);
    }
}
