/*
 * Serializable carrier for a vote id that travels in a Bundle under a fixed key: getBundle stores
 * it and getRequest reads it back.
 */
package com.nd.android.voteui.module.detail.enity;

import android.os.Bundle;

import java.io.Serializable;

public class VoteDetailPageRequest implements Serializable {

	private static final String DETAIL_PAGE_REQUEST = "VoteDetailPageRequest";

	private String voteId;

	public String getVoteId() {
		return voteId;
	}

	public void setVoteId(String voteId) {
		this.voteId = voteId;
	}

	public static Bundle getBundle(VoteDetailPageRequest request) {
		Bundle bundle = new Bundle();
		bundle.putSerializable(DETAIL_PAGE_REQUEST, request);
		return bundle;
	}

	/**
	 * Returns null for a null bundle, a missing key, or any exception while reading or casting.
	 */
	public static VoteDetailPageRequest getRequest(Bundle bundle) {
		try {
			return bundle == null ? null : (VoteDetailPageRequest) bundle.getSerializable(DETAIL_PAGE_REQUEST);
		} catch (Exception e) {
			return null;
		}
	}

}
