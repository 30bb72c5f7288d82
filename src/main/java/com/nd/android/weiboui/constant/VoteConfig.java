package com.nd.android.weiboui.constant;

/** Vote settings. */
public class VoteConfig {
    /** The deadline of a vote that has none. */
    public static final long DEF_DEADLINE_VALUE = 0L;
}
