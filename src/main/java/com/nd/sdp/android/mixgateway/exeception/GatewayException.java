package com.nd.sdp.android.mixgateway.exeception;

/**
 * The gateway's answer could not be read.
 */
public class GatewayException extends Exception {

    /**
     * The cause keeps the underlying parse error alongside the message.
     */
    public GatewayException(String message, Throwable cause) {
        super(message, cause);
    }
}
