/*
 * Maps three screen names to opaque config codes as compile-time String constants; the class has
 * no state or logic.
 */
package com.nd.android.weiboui.constant;

import com.nd.sdp.imapp.fix.Hack;

public class UserConfigConst {
    public static final String PublicList = "A08";
    public static final String MicroblogDetail = "A09";
    public static final String MySchoolList = "A26";

    public UserConfigConst() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
