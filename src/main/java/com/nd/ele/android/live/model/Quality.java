/*
 * Two constants, STANDRARD and HIGH; RoomConfig stores one as its quality.
 */
package com.nd.ele.android.live.model;

import com.nd.sdp.imapp.fix.Hack;

public enum Quality {
    STANDRARD,HIGH,
    ;

    Quality() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
