package com.nd.android.votesdk.bean;

/**
 * What the vote resource answers (VoteDao's type): its options after a vote.
 */
public class VoteResList extends VoteItemList {

    private static final long serialVersionUID = 1L;
}
