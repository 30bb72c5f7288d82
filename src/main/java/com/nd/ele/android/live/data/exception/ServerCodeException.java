/*
 * Subtype of ServerBizException with no added behavior, so catch blocks can tell it apart from its
 * parent while it keeps the same ErrorEntry handling.
 */
package com.nd.ele.android.live.data.exception;

import android.support.annotation.NonNull;

import com.nd.ele.android.live.data.common.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

public class ServerCodeException extends ServerBizException {

    public ServerCodeException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
