package com.nd.smartcan.appfactory.script.webkit;

import com.nd.smartcan.webview.outerInterface.IHttpRequestInterceptionBean;

import java.io.InputStream;

/**
 * A web container's answer to a page's request: whether the app serves it, and from what stream.
 */
public class HttpRequestInterceptBeanImp implements IHttpRequestInterceptionBean {

    private final boolean mIntercept;
    private final InputStream mInputStream;

    /**
     * Both values are fixed at construction. The stream is passed on unread, as given.
     */
    public HttpRequestInterceptBeanImp(boolean intercept, InputStream inputStream) {
        mIntercept = intercept;
        mInputStream = inputStream;
    }

    @Override
    public boolean isIntercept() {
        return mIntercept;
    }

    @Override
    public InputStream getInputStream() {
        return mInputStream;
    }
}
