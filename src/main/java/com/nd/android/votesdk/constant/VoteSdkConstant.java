/*
 * Shared constants: a component id string and 0/1 flags for anonymity, record visibility and
 * related switches.
 */
package com.nd.android.votesdk.constant;

import com.nd.sdp.imapp.fix.Hack;

public class VoteSdkConstant {
    public static final String COMPONENT_ID = "com.nd.social.vote";

    public static final int ANONYMOUS_NO = 0;//无匿名投票
    public static final int ANONYMOUS_YES = 1;//允许匿名投票
    /**
     * These pairs reuse 0 and 1, so an int value alone cannot show which flag pair it came from.
     */
    public static final int ANONYMOUS_CLOSE = 0;//投票记录不公开
    public static final int ANONYMOUS_OPEN = 1;//投票记录公开
    public static final int RECORD_CLOSE = 0;//活动结果整体不公开
    public static final int RECORD_OPEN = 1;//活动结果整体公开
    public static final int RECORD_INSULATE_CLOSE = 0;
    public static final int FLOWER_INSULATE_OPEN = 1;

    public VoteSdkConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
