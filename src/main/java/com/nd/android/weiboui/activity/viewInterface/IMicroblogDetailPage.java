/*
 * Callbacks a microblog detail page implements to receive asynchronous results: the post itself,
 * its counters, and lists of forwards, comments and praises, each with a success method and an
 * error method.
 */
package com.nd.android.weiboui.activity.viewInterface;

import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounter;
import com.nd.android.cmtirt.bean.interaction.CmtIrtInterActionList;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;

public interface IMicroblogDetailPage {

	/**
	 * Receives the task object itself rather than an unpacked result.
	 */
	void onGetInfoResult(ListAsyncGetInfoTask task);

	void onGetMicroblogDetailSuccess(MicroblogInfoExt weibo);

	void onGetMicroblogDetailError(Throwable throwable);

	void refreshCounter(CmtIrtObjectCounter bean, boolean fromCache);

	void onGetMicroblogForwardSuccess(MicroblogInfoExtList microblogInfoExtList,
			boolean needAdd);

	void onGetMicroblogForwardError(Throwable throwable, boolean needAdd);

	/**
	 * Unlike the forward and praise success callbacks, this one also carries an int position
	 * alongside the list.
	 */
	void onGetMicroblogCommentSuccess(int position, MicroblogCommentExtList microblogCommentExtList,
			boolean needAdd);

	void onGetMicroblogCommentError(Throwable throwable, boolean needAdd);

	void onGetMicroblogPriaseSuccess(
			CmtIrtInterActionList cmtIrtInterActionList, boolean needAdd);

	void onGetMicroblogPriaseError(Throwable throwable, boolean needAdd);

}
