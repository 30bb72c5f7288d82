package com.nd.smartcan.appfactory.script.webkit.utils;

import android.content.Context;
import android.net.Uri;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.webkit.protocolParse.ProtocolParser;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.webview.global.CommonConsoleMessage;
import com.nd.smartcan.webview.outerInterface.IWebView;

import java.io.File;

/**
 * Helpers of the app's web containers: the addresses a page opens, local copies of its resources,
 * its console.
 */
public class WebViewUtils {

    private static final String TAG = "WebViewUtils";

    /**
     * A cmp:// address opens the app's page, a local:// one the local component's page in the same
     * view; both are the app's (true). Others load in the view as they are (false).
     */
    public static boolean shouldOverrideUrlLoading(Context context, IWebView webView, String url) {
        // True means the app handled the address and the container must not load it itself.
        if (url == null) {
            return false;
        }
        if (url.startsWith("cmp://")) {
            AppFactory.instance().goPage(context, url);
            return true;
        }
        if (url.startsWith("local://")) {
            webView.loadUrl(new ProtocolParser(context, url).getUrl());
            return true;
        }
        return false;
    }

    /**
     * The app's local copy of a component's dynamic resource (files/h5/componentId/dynamic/...);
     * null when there is none.
     */
    public static File getLocalResource(String url, String componentId) {
        String marker = "/" + WebViewConst.INTERCEPT_KEY_DYNAMIC;
        int start = url.indexOf(marker);
        // Without a component there is no folder to look in, so there is no local copy.
        if (componentId == null || start < 0) {
            return null;
        }
        String path = Uri.parse(url.substring(start)).getPath();
        File file = new File(new File(AppFactory.instance().getApplicationContext().getFilesDir(), "h5"),
                componentId + path);
        // Only an existing plain file counts; a folder of that name gives null.
        return file.isFile() ? file : null;
    }

    public static void showConsoleMessage(CommonConsoleMessage message) {
        Logger.d(TAG, message.sourceId() + ":" + message.lineNumber() + " " + message.message());
    }

    /** Fills the app's values that an address may hold: ${language} and ${bundle_id}. */
    public static String dealWithMoreInfo(String url) {
        if (url == null) {
            return null;
        }
        AppFactory factory = AppFactory.instance();
        // String.replace changes every occurrence, not just the first.
        return url.replace("${language}", factory.getAppLanguageType())
                .replace("${bundle_id}", factory.getApplicationContext().getPackageName());
    }
}
