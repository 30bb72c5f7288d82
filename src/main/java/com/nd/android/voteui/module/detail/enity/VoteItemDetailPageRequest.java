/*
 * Serializable request for a single vote item's detail page, passed in a Bundle under its own key,
 * which differs from the vote detail key so both can share one Bundle. All fields are Strings or
 * primitives, so they can be serialized. It can be built from a VoteInfo and a VoteItem and read
 * back from a Bundle.
 */
package com.nd.android.voteui.module.detail.enity;

import android.os.Bundle;

import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.votesdk.bean.VoteItem;

import java.io.Serializable;

public class VoteItemDetailPageRequest implements Serializable {

	private static final String DETAIL_PAGE_REQUEST = "VoteItemDetailPageRequest";

	private String voteId;//投票Id
	private long voteItemId;//投票Item id
	private String type;//投票类型
	private String rewardType;//投票奖励类型
	private boolean openRecord;//是否公开投票记录
	private String relationUserId;//用户id

	public String getVoteId() {
		return voteId;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	public long getVoteItemId() {
		return voteItemId;
	}

	public void setVoteItemId(long voteItemId) {
		this.voteItemId = voteItemId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getRewardType() {
		return rewardType;
	}

	public void setRewardType(String rewardType) {
		this.rewardType = rewardType;
	}

	public String getRelationUserId() {
		return relationUserId;
	}

	public void setRelationUserId(String relationUserId) {
		this.relationUserId = relationUserId;
	}

	public boolean isOpenRecord() {
		return openRecord;
	}

	public void setOpenRecord(boolean openRecord) {
		this.openRecord = openRecord;
	}

	public static Bundle getBundle(VoteItemDetailPageRequest request) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(DETAIL_PAGE_REQUEST, request);
		return bundle;
	}

	/**
	 * Returns null when the bundle is null, the key is absent, or reading or casting throws.
	 */
	public static VoteItemDetailPageRequest getRequest(Bundle bundle) {
		try {
			return bundle == null ? null : (VoteItemDetailPageRequest) bundle.getSerializable(DETAIL_PAGE_REQUEST);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null if either argument is null; otherwise the vote id, type, reward type and
	 * open-record flag come from voteInfo, and the item id and user id come from voteItem.
	 */
	public static VoteItemDetailPageRequest getRequest(final VoteInfo voteInfo, final VoteItem voteItem) {
		if (voteInfo == null || voteItem == null) {
			return null;
		}
		VoteItemDetailPageRequest request = new VoteItemDetailPageRequest();
		request.setVoteId(voteInfo.getId());
		request.setType(voteInfo.getVoteType());
		request.setRewardType(voteInfo.getRewardType());
		request.setOpenRecord(voteInfo.isOpenRecord());
		request.setVoteItemId(voteItem.getItemId());
		request.setRelationUserId(voteItem.getUserId());
		return request;
	}

}
