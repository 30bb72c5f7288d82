// Stand-in for the common resource library's web page screen: only its address check is called.
package com.nd.commonResource.activity;

import android.net.Uri;

public class WebViewActivity {

    /** Whether the address is a web address (http or https with a host). */
    public static boolean isValidUrl(String url) {
        if (url == null) {
            return false;
        }
        Uri uri = Uri.parse(url);
        return ("http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme()))
                && uri.getHost() != null;
    }
}
