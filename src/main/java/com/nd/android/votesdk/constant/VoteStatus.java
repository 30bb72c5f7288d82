package com.nd.android.votesdk.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Activity states are the numbers 1 to 5, ordered from unpublished through pre-start, started and
 * paused to ended. 0 is not a valid state.
 */
public class VoteStatus {
    /**
     * 活动状态: 未发布, 活动创建后到发布之前的状态,需要发布才能看到.
     */
    public static final int VOTE_STATUS_NOT_PUB = 1;
    /**
     * 活动状态: 未开始, 是指在活动开始之前的状态,可以搜素可以看到,但是此时还无法进行投票
     */
    public static final int VOTE_STATUS_PRE_START = 2;
    /**
     * 活动状态: 开始, 活动已经开始,可以进行投票
     */
    public static final int VOTE_STATUS_STARTED = 3;
    /**
     * 活动状态: 暂停, 活动隐藏,应该不返回,需要查询才能看到.
     */
    public static final int VOTE_STATUS_PAUSE = 4;
    /**
     * 活动状态: 结束, 活动已经结束
     */
    public static final int VOTE_STATUS_END = 5;

    public VoteStatus() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
