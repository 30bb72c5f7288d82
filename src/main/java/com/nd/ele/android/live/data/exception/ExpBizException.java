/*
 * Unchecked exception for business-level failures, with the four usual RuntimeException
 * constructor forms: none, message, message with cause, and cause alone.
 */
package com.nd.ele.android.live.data.exception;

import com.nd.sdp.imapp.fix.Hack;

public class ExpBizException extends RuntimeException {
    public ExpBizException() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ExpBizException(String detailMessage) {
        super(detailMessage);
    }

    public ExpBizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }

    public ExpBizException(Throwable throwable) {
        super(throwable);
    }
}
