/*
 * Holds one String constant, SPACE, a single space character, with no state and a constructor that
 * does nothing.
 */
package com.nd.android.weiboui.constant;

import com.nd.sdp.imapp.fix.Hack;

public class SymbolConstant {
    public static final String SPACE = " ";

    public SymbolConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
