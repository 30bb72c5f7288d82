/*
 * Carries the VoteInfo of a successfully loaded vote detail; the constructor and setter store the
 * given reference as is.
 */
package com.nd.android.voteui.module.detail.enity;

import com.nd.android.votesdk.bean.VoteInfo;

/**
 * 投票查询成功事件
 */
public class VoteDetailLoadSuccessEvent {

	private VoteInfo voteInfo;

	public VoteDetailLoadSuccessEvent(VoteInfo voteInfo) {
		this.voteInfo = voteInfo;
	}

	public VoteInfo getVoteInfo() {
		return voteInfo;
	}

	public void setVoteInfo(VoteInfo voteInfo) {
		this.voteInfo = voteInfo;
	}
}
