/*
 * String codes for an activity's mode, plain vote or reward, plus the one reward kind, flower,
 * sent as-is.
 */
package com.nd.android.votesdk.constant;

import com.nd.sdp.imapp.fix.Hack;

public class VoteType {

    public static final String VOTE_TYPE_VOTE = "VOTE";//投票模式
    public static final String VOTE_TYPE_REWARD = "REWARD";//打赏模式

    public static final String REWARD_TYPE_FLOWER = "FLOWER";//花

    public VoteType() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
