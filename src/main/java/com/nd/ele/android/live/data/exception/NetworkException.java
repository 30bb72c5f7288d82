package com.nd.ele.android.live.data.exception;

/**
 * A request that could not reach the server.
 */
public class NetworkException extends RuntimeException {

    /**
     * Unchecked, so it passes through Rx chains without being declared.
     */
    public NetworkException(String detailMessage) {
        super(detailMessage);
    }
}
