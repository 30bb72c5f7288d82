package com.nd.smartcan.appfactory.script.webkit.protocolParse;

import android.content.Context;

import java.io.File;

/**
 * Turns an address that a web container is given into one the WebView loads: a local H5
 * component's page, local://host/path, is the file of that path in the component's folder
 * (files/h5/host) of the app; other addresses stay.
 */
public class ProtocolParser {

    private static final String LOCAL = "local://";

    private final String mUrl;

    public ProtocolParser(Context context, String url) {
        if (url != null && url.startsWith(LOCAL)) {
            File root = new File(context.getFilesDir(), "h5");
            // getAbsolutePath() starts with "/", which gives the three slashes of a file URL.
            mUrl = "file://" + root.getAbsolutePath() + "/" + url.substring(LOCAL.length());
        } else {
            mUrl = url;
        }
    }

    public String getUrl() {
        return mUrl;
    }
}
