// Stand-in for the maker's common resource library's web page screen: only its check of an address.
package com.nd.commonResource.activity;

public class WebViewActivity {

    /** Whether the text is a web address (http or https). */
    public static boolean isValidUrl(String url) {
        return url != null && url.matches("(?i)https?://\\S+");
    }
}
