// Stand-in for the smartcan web view's event centre of one page: the native side's way to the
// page's script events. An event reaches the page's window.__ndBridgeEvent(name, data) on the UI
// thread.
package com.nd.smartcan.webview;

import android.os.Handler;
import android.os.Looper;

import com.nd.smartcan.webview.outerInterface.IWebView;

import org.json.JSONObject;

public class JsEventCenter {

    private final IWebView mWebView;
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());

    public JsEventCenter(IWebView webView) {
        mWebView = webView;
    }

    /** Hands the event, with its data (text, often JSON), to the page. */
    public void triggerEvent(String eventName, String data) {
        final String script = "javascript:window.__ndBridgeEvent&&window.__ndBridgeEvent(" + JSONObject.quote(eventName)
                + "," + JSONObject.quote(data == null ? "" : data) + ")";
        mUiHandler.post(() -> mWebView.loadUrl(script));
    }
}
