/*
 * Integer codes for a payment's state: created (0), succeeded (1) or failed (2).
 */
package com.nd.android.votesdk.constant;

import com.nd.sdp.imapp.fix.Hack;

public class PayStatus {

    public static final int CREATED = 0;
    public static final int SUCCESS = 1;
    public static final int FAIL = 2;

    public PayStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
