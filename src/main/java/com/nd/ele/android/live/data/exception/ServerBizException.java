/*
 * Unchecked exception that carries a server ErrorEntry, using the entry's message as its own
 * message and exposing the entry and its code.
 */
package com.nd.ele.android.live.data.exception;

import android.support.annotation.NonNull;

import com.nd.ele.android.live.data.common.ErrorEntry;
import com.nd.sdp.imapp.fix.Hack;

public class ServerBizException extends RuntimeException {

    private ErrorEntry mErrorEntry;

    /**
     * The entry must be non-null, because its message is read in the super call before the field
     * is set.
     */
    public ServerBizException(@NonNull ErrorEntry errorEntry) {
        super(errorEntry.getMessage());
        this.mErrorEntry = errorEntry;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getCode() {
        return mErrorEntry != null ? mErrorEntry.getCode() : "-1";
    }

    public ErrorEntry getErrorEntry() {
        return mErrorEntry;
    }
}
