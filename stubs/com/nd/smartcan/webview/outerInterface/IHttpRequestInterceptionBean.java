// Stand-in for the smartcan web view's answer to a page's request: whether the host serves it, and
// from what.
package com.nd.smartcan.webview.outerInterface;

import java.io.InputStream;

public interface IHttpRequestInterceptionBean {

    boolean isIntercept();

    /** The content served instead of the network's; may be null. */
    InputStream getInputStream();
}
