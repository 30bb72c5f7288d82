package com.nd.ele.android.live.data.exception;

/**
 * A failure on the client's side, such as an answer that could not be read.
 */
public class SysException extends RuntimeException {

    /**
     * Unchecked, so it passes through Rx chains without being declared.
     */
    public SysException(String detailMessage) {
        super(detailMessage);
    }
}
