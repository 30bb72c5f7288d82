/*
 * Wraps a FavoriteInfo with null-safe reads: with no info, the collect id is 0 and isCollect is
 * false.
 */
package com.nd.android.voteui.module.collect;

import utils.CollectUtils;

public class CollectResult {

	private CollectUtils.FavoriteInfo info;

	public CollectUtils.FavoriteInfo getInfo() {
		return info;
	}

	public void setInfo(CollectUtils.FavoriteInfo info) {
		this.info = info;
	}

	public long getCollectId() {
		return this.info == null ? 0 : this.info.getFavId();
	}

	/**
	 * Only clears the local flag and makes no service call.
	 */
	public void cancelCollect() {
		if (this.info != null) {
			this.info.setIsFavorite(false);
		}
	}

	public boolean isCollect() {
		return this.info == null ? false : this.info.isFavorite();
	}

}
