// Stand-in for the smartcan web view's SSL error answer, handed to the web client.
package com.nd.smartcan.webview.outerInterface;

public interface ISslErrorHandler {

    /** Stops loading the page whose certificate failed. */
    void cancel();
}
