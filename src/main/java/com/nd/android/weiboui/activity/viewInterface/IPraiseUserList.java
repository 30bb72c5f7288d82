/*
 * Callbacks for loading praise users: a batch of users with a load-more flag, an error, and
 * completion.
 */
package com.nd.android.weiboui.activity.viewInterface;

import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;

import java.util.List;

public interface IPraiseUserList {

	void onPraiseUserListGet(List<CmtIrtUserPraiseInfo> userInfos, boolean isLoadMore);

	void onError(Throwable throwable);

	void onCompleted();

}
