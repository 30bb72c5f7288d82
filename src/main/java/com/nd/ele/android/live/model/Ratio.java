/*
 * Two constants, RATIO_4_3 and RATIO_16_9; RoomConfig stores one as its ratio.
 */
package com.nd.ele.android.live.model;

import com.nd.sdp.imapp.fix.Hack;

public enum Ratio {
    RATIO_4_3,RATIO_16_9;

    Ratio() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
