// Stand-in for the smartcan web container (no browser engine is rebuilt here): a plain Android
// WebView host. It follows the page's loading for the host's web client, serves what the client
// intercepts, and offers the page one script interface, BRIDGE_NAME: invoke(entryName, methodName,
// json, callbackId) runs the @JsMethod (INativeContext, JSONObject) method of the module injected
// under that name (a sync one at once, its answer the result; any other on the UI thread), and
// answers through window.__ndBridgeCallback(callbackId, success, text); triggerEvent(name, json)
// hands an app event to the dispatcher. X5 is not had: the system WebView is always used.
package com.nd.smartcan.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IEventDispatcher;
import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;
import com.nd.smartcan.webview.outerInterface.ISslError;
import com.nd.smartcan.webview.outerInterface.IWebView;

import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class WebContainerDelegate {

    /** The name under which the page's scripts reach the bridge. */
    public static final String BRIDGE_NAME = "ndWebBridge";

    private final Activity mActivity;
    private final WebView mWebView;
    private final IWebView mIWebView;
    private final JsEventCenter mJsEventCenter = new JsEventCenter();
    private final Map<String, Object> mModules = new HashMap<>();
    private final Handler mUiHandler = new Handler(Looper.getMainLooper());
    private IWebView.IWebClient mWebClient;
    private IEventDispatcher mDispatcher;

    public WebContainerDelegate(Activity activity, boolean useX5) {
        mActivity = activity;
        mWebView = new WebView(activity);
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.setWebViewClient(new Client());
        mWebView.setWebChromeClient(new ChromeClient());
        mWebView.setDownloadListener((url, userAgent, disposition, mimetype, length) -> {
            if (mWebClient != null) {
                mWebClient.onDownloadStart(url, userAgent, disposition, mimetype, length);
            }
        });
        mWebView.addJavascriptInterface(new JsBridge(), BRIDGE_NAME);
        mIWebView = mWebView::loadUrl;
    }

    /** Inside another container (a tab page) the plain host behaves the same. */
    public void setActivityInOtherContainer(boolean inOtherContainer) {
    }

    public void setWebClient(IWebView.IWebClient client) {
        mWebClient = client;
    }

    public void setDispatcher(IEventDispatcher dispatcher) {
        mDispatcher = dispatcher;
    }

    public View getView() {
        return mWebView;
    }

    public IWebView getWebView() {
        return mIWebView;
    }

    public JsEventCenter getJsEventCenter() {
        return mJsEventCenter;
    }

    /** Offers the module's @JsMethod methods to the page under the entry name. */
    public void injectToJs(String entryName, Object module) {
        synchronized (mModules) {
            mModules.put(entryName, module);
        }
    }

    /** Offers a module of the named class (made on the page's first call) under the key. */
    public void injectToJs(String key, String className) {
        synchronized (mModules) {
            mModules.put(key, className);
        }
    }

    /** The container starts no activity of its own (no file chooser), so no result is its. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onActivityPause() {
        mWebView.onPause();
    }

    public void onActivityResume() {
        mWebView.onResume();
    }

    public void onActivityDestory() {
        mWebView.removeJavascriptInterface(BRIDGE_NAME);
        mWebView.destroy();
    }

    private Object module(String entryName) throws ReflectiveOperationException {
        synchronized (mModules) {
            Object module = mModules.get(entryName);
            if (module instanceof String) {
                module = Class.forName((String) module).newInstance();
                mModules.put(entryName, module);
            }
            return module;
        }
    }

    /** The interface that the page's scripts call. */
    public class JsBridge {

        @JavascriptInterface
        public String invoke(String entryName, String methodName, String json, String callbackId) throws Exception {
            Object module = module(entryName);
            if (module == null) {
                throw new IllegalArgumentException("no module " + entryName);
            }
            final Method method = module.getClass().getMethod(methodName, INativeContext.class, JSONObject.class);
            JsMethod jsMethod = method.getAnnotation(JsMethod.class);
            if (jsMethod == null) {
                throw new IllegalArgumentException(methodName + " is not offered to pages");
            }
            final NativeContext context = new NativeContext(callbackId);
            final JSONObject param = json == null || json.isEmpty() ? new JSONObject() : new JSONObject(json);
            if (jsMethod.sync()) {
                call(method, module, context, param);
                return context.mResult;
            }
            mUiHandler.post(() -> call(method, module, context, param));
            return null;
        }

        @JavascriptInterface
        public void triggerEvent(String eventName, String json) throws Exception {
            if (mDispatcher != null) {
                mDispatcher.triggerEvent(mActivity, eventName, json == null || json.isEmpty() ? new JSONObject()
                        : new JSONObject(json));
            }
        }

        private void call(Method method, Object module, NativeContext context, JSONObject param) {
            try {
                method.invoke(module, context, param);
            } catch (InvocationTargetException e) {
                throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause()
                        : new IllegalStateException(e.getCause());
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** One call of the page: its answer goes back through the page's callback. */
    private class NativeContext implements INativeContext {

        private final String mCallbackId;
        private String mResult;

        NativeContext(String callbackId) {
            mCallbackId = callbackId;
        }

        @Override
        public Context getContext() {
            return mActivity;
        }

        @Override
        public void success(String result) {
            answer(true, result);
        }

        @Override
        public void fail(String error) {
            answer(false, error);
        }

        private void answer(boolean success, String text) {
            mResult = text;
            if (mCallbackId != null) {
                final String script = "window.__ndBridgeCallback(" + JSONObject.quote(mCallbackId) + "," + success
                        + "," + JSONObject.quote(text) + ")";
                mUiHandler.post(() -> mWebView.evaluateJavascript(script, null));
            }
        }
    }

    private class Client extends WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mWebClient != null) {
                mWebClient.onLoadStared(url);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mWebClient != null) {
                mWebClient.onLoadSuccess();
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (mWebClient != null) {
                mWebClient.onLoadFail(failingUrl, errorCode);
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return mWebClient != null && mWebClient.shouldOverrideUrlLoading(url);
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            if (mWebClient != null) {
                mWebClient.onLoadResource(url);
            }
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            if (mWebClient == null) {
                handler.cancel();
            } else {
                mWebClient.onReceivedSslError(error.getUrl(), handler::cancel, new ISslError() {
                });
            }
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
            if (mWebClient != null) {
                mWebClient.doUpdateVisitedHistory(url, isReload);
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            IHttpRequestInterceptionBean bean = mWebClient == null ? null : mWebClient.shouldInterceptRequest(view, url);
            if (bean == null || !bean.isIntercept()) {
                return null;
            }
            String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
            return new WebResourceResponse(type, "UTF-8", bean.getInputStream());
        }
    }

    private class ChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (mWebClient != null) {
                mWebClient.isDoLoading(newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (mWebClient != null) {
                mWebClient.onReceivedTitle(title);
            }
        }

        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            if (mWebClient != null) {
                mWebClient.onReceivedFavicon(icon);
            }
        }

        @Override
        public boolean onConsoleMessage(ConsoleMessage message) {
            return mWebClient != null && mWebClient.onConsoleMessage(
                    new CommonConsoleMessage(message.message(), message.sourceId(), message.lineNumber()));
        }
    }
}
