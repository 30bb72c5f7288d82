/*
 * Reads reward (praise) privileges from PrivilegeServiceHelper and evaluates the shared
 * PrivilegeManager.mCurPrivilegeIdItem. getCurrentRewardPrivilege finds the PrivilegeItem for a
 * function id and prefers the entry for the current interaction object if it is enabled. Otherwise
 * it takes the enabled entry with the largest "limit" parameter and returns a copy. The other
 * static methods read the current item's "limit" and "threshold" parameters, giving 0 when there
 * is no item or no value.
 */
package com.nd.android.weiboui.business;

import android.text.TextUtils;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.rewardcentersdk.bean.PrivilegeIdItem;
import com.nd.android.rewardcentersdk.bean.PrivilegeItem;
import com.nd.android.rewardcentersdk.helper.PrivilegeServiceHelper;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PrivilegeHelper {


	/**
	 * True when a current item exists and it belongs to the counter's user function, or its limit
	 * is -1 (unbounded), or its used count is below the limit.
	 */
	public static boolean canPrivilegeHelperPraise(
			CmtIrtObjectCounter mObjectCount) {

		return PrivilegeManager.mCurPrivilegeIdItem != null && (
				PrivilegeManager.mCurPrivilegeIdItem.getUserFunctionId().equals(
					mObjectCount.getUserFunctionId())
				|| PrivilegeManager.mCurPrivilegeIdItem.getCountLimit() == -1
				|| PrivilegeManager.mCurPrivilegeIdItem.getCountUsed() < PrivilegeManager.mCurPrivilegeIdItem
						.getCountLimit());
	}

	/**
	 * Example: limit 5 and 2 already praised gives 3; with no current item the max is 0, so the
	 * result can be negative.
	 */
	public static int getPraisedRemain(CmtIrtObjectCounter mObjectCount) {
		return getMaxPraise() - mObjectCount.getPraisedAlready();
	}

	public static int getMaxPraise() {
		int maxPraise = 0;
		if (PrivilegeManager.mCurPrivilegeIdItem != null) {

			// The parameter must be stored as an Integer; an absent one counts as 0.
			Integer limit = (Integer) PrivilegeManager.mCurPrivilegeIdItem
					.getParameters().get("limit");
			maxPraise = limit == null ? 0 : limit;
		}
		return maxPraise;
	}

	public static int getThreshold() {
		int threshold = 0;
		if (PrivilegeManager.mCurPrivilegeIdItem != null) {
			Integer count = (Integer) PrivilegeManager.mCurPrivilegeIdItem.getParameters()
					.get("threshold");
			threshold = count == null ? 0 : count;
		}
		return threshold;
	}

	public static PrivilegeIdItem getCurrentRewardPrivilege(String functionId,
			String userFunctionId, boolean forceUpdate) throws DaoException {
		// An empty functionId returns null without calling the privilege service.
		if (TextUtils.isEmpty(functionId)) {
			return null;
		}

		PrivilegeItem privilegeItem = getRewardPrivilege(functionId, forceUpdate);
		if (privilegeItem != null) {
			// 优先查当前互动对象的打赏，如果可用，则用它。
			if (!TextUtils.isEmpty(userFunctionId)) {
				// The matching entry is tested with isUsed true, so only its time window matters;
				// if that fails, the loop breaks and the general search below runs.
				for (PrivilegeIdItem rewardPrivilege : privilegeItem.getItems()) {
					if (rewardPrivilege.getUserFunctionId().equals(userFunctionId)) {
						if (isRewardPrivilegeEnable(rewardPrivilege, true)) {
							return copyPrivilegeIdItem(rewardPrivilege);
						}
						break;
					}
				}
			}

			// 如果当前互动对象的打赏不可用，则选择一个可用的，且上限最大的。
			PrivilegeIdItem mRewardPrivilege = null;
			// Keeps the first enabled entry with the strictly largest limit; limits 3, 8, 8 select
			// the first 8.
			for (PrivilegeIdItem rewardPrivilege : privilegeItem.getItems()) {
				if (isRewardPrivilegeEnable(rewardPrivilege, false)) {
					if (mRewardPrivilege == null) {
						mRewardPrivilege = rewardPrivilege;
					} else {
						Integer newLimit = (Integer) rewardPrivilege.getParameters().get("limit");
						Integer oldLimit = (Integer) mRewardPrivilege.getParameters().get("limit");

						if (newLimit.intValue() > oldLimit.intValue()) {
							mRewardPrivilege = rewardPrivilege;
						}
					}
				}
			}
			// Returns null when no entry is enabled.
			return copyPrivilegeIdItem(mRewardPrivilege);
		}
		return null;
	}

	/**
	 * The copy lets callers change fields without altering the service's cached item; the
	 * parameter map is copied one level deep.
	 */
	private static PrivilegeIdItem copyPrivilegeIdItem(PrivilegeIdItem rewardPrivilege) {
		if (rewardPrivilege == null) {
			return null;
		}
		PrivilegeIdItem item = new PrivilegeIdItem();
		item.setUserFunctionId(rewardPrivilege.getUserFunctionId());
		item.setCountUsed(rewardPrivilege.getCountUsed());
		item.setStartTime(rewardPrivilege.getStartTime());
		item.setEndTime(rewardPrivilege.getEndTime());
		item.setCountLimit(rewardPrivilege.getCountLimit());
		Map<String, Object> map = rewardPrivilege.getParameters();
		if (map != null) {
			Map<String, Object> newMap = new HashMap<String, Object>();
			newMap.putAll(map);
			item.setParameters(newMap);
		}
		return item;
	}

	private static PrivilegeItem getRewardPrivilege(String functionId, boolean forceUpdate)
			throws DaoException {
		if (TextUtils.isEmpty(functionId)) {
			return null;
		}

		// forceUpdate is passed through to the service; the first item whose function id matches
		// is returned.
		List<PrivilegeItem> privilegeItemList = PrivilegeServiceHelper.getInstance().getPrivileges(
				functionId, forceUpdate);
		if (privilegeItemList != null) {
			for (PrivilegeItem privilegeItem : privilegeItemList) {
				if (functionId.equals(privilegeItem.getFunctionId())) {
					return privilegeItem;
				}
			}
		}

		return null;
	}

	/**
	 * 综合判断该打赏功能是否可用
	 */
	private static boolean isRewardPrivilegeEnable(PrivilegeIdItem rewardPrivilege, boolean isUsed) {
		// -1 means unbounded for limit, start and end; times are compared with currentTimeMillis,
		// so start and end must be in milliseconds. Example: limit 10 with 10 used is disabled
		// unless isUsed is true.
		long currentTime = System.currentTimeMillis();
		
			return (isUsed || rewardPrivilege.getCountLimit() == -1 || rewardPrivilege.getCountUsed() < rewardPrivilege
					.getCountLimit())
					&& ((rewardPrivilege.getStartTime() == -1 || currentTime >= rewardPrivilege
							.getStartTime()) && (rewardPrivilege.getEndTime() == -1 || currentTime <= rewardPrivilege
							.getEndTime()));
	}
}
