/*
 * Error code constants in the slash-separated POLL/ form, which ErrorHelper turns into string
 * resource names.
 */
package com.nd.android.voteui.error;

import com.nd.sdp.imapp.fix.Hack;

public class ErrorCode {
    public final static String ERROR_NO_NETWORK = "POLL/NO_NETWORK";
    public final static String ERROR_BALANCE_LOAD_FAIL = "POLL/BALANCE_LOAD_FAIL";

    public ErrorCode() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
