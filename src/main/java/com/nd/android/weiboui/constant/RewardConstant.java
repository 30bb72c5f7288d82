/*
 * Names the two reward SDK identifiers, flower and emoney, as plain strings that must be compared
 * exactly.
 */
package com.nd.android.weiboui.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * 描述：打赏sdk标识
 */
public class RewardConstant {

    //鲜花打赏
    public static final String FLOWER_REWARD_SDK = "flower";
    //电子币打赏
    public static final String EMONEY_REWARD_SDK = "emoney";

    public RewardConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
