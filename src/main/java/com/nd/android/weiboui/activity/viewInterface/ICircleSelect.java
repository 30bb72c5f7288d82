/*
 * Callback contract for a circle-selection view: receives user info fetched for a list of ids,
 * four nested id and user-info lists restored from cache, or a data-access error.
 */
package com.nd.android.weiboui.activity.viewInterface;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;

import java.util.List;

public interface ICircleSelect {

	void onGetUserInfo(List<Long> uids, List<UserInfo> userInfoList);

	void onRestoreFromCache(List<List<Long>> declareUids,
			List<List<UserInfo>> declareUserInfos, List<List<Long>> default_uids,
			List<List<UserInfo>> default_uidinfos);

	void onError(DaoException e);

}
