package com.nd.sdp.im.transmit.interceptor;

/**
 * The caller's answer to an interception: go on with the transfer, or drop it.
 */
public interface IInterceptorCallback {

    void onContinue();

    /**
     * Drops the transfer instead of going on with it.
     */
    void onCancel();
}
