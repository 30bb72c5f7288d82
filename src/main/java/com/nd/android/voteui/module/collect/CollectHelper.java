/*
 * Records and looks up favorites through CollectUtils behind one lazily created instance. The
 * blocking collect passes every CollectRequest field to CollectUtils.doFavorite and wraps the
 * returned info in a CollectResult. The three callback methods run their work in a RequestCommand
 * and report back through ICallback: (true, result, null) on success and (false, null, exception)
 * on failure. A null callback is skipped. The callback collect changes the request by filling in
 * its web link before it calls the blocking collect.
 */
package com.nd.android.voteui.module.collect;

import android.text.TextUtils;

import com.nd.android.voteui.base.ICallback;
import com.nd.android.voteui.utils.ShareUrlUtil;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

import utils.CollectUtils;

public class CollectHelper {

	/**
	 * Holder idiom: the JVM loads this nested class on the first instance() call, so INSTANCE is
	 * built once and without explicit locking.
	 */
	private static class SingletonHolder {
		public static final CollectHelper INSTANCE = new CollectHelper();
	}

	/**
	 * 获取实例
	 *
	 * @return
	 */
	public static CollectHelper instance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * Private, so instance() is the only way to get a helper.
	 */
	private CollectHelper() {
	}

	/**
	 * 收藏
	 *
	 * @param request
	 * @return
	 * @throws Exception
	 */
	public CollectResult collect(final CollectRequest request) throws Exception {
		// The activity reference must be set, or get() is called on null and throws; an Activity
		// that has already been collected is passed on as null.
		CollectUtils.FavoriteInfo info = CollectUtils.doFavorite(request.getActivityRef().get(), request.getNamespace(),
				request.getUuid(), request.getSource(), request.getSourceIconName(), request.getLinkUri(),
				request.getLinkWebUri(), request.getTitle(), request.getDentryId(),
				request.getDefaultIconId(),
				request.getContent(), request.isShowSuccess(), request.getMarginTop());

		CollectResult result = new CollectResult();
		result.setInfo(info);
		return result;
	}

	/**
	 * 异步收藏
	 *
	 * @param request
	 * @param callback
	 */
	public void collect(final CollectRequest request, final ICallback<CollectResult> callback) {
		RequestCommand<CollectResult> command = new RequestCommand<CollectResult>() {
			@Override
			public CollectResult execute() throws Exception {
				// Builds the web link from the share URL template, e.g.
				// "detail/${voteid}/${language}" with uuid "v1" becomes "detail/v1/" followed by
				// the accept-language value; a null uuid makes replace throw, which ends in
				// onFail.
				String linkWebUri = ShareUrlUtil.getShareUrl();
				if (!TextUtils.isEmpty(linkWebUri)) {
					String language = ClientResourceUtils.getAppMafAcceptLanguage();
					linkWebUri = linkWebUri.replace("${voteid}", request.getUuid()).replace("${language}", language);
				}
				// Runs even when the template is empty, so any web link the caller set is always
				// overwritten.
				request.setLinkWebUri(linkWebUri);
				// Calls the blocking overload, so both collect paths share one doFavorite call.
				return CollectHelper.this.collect(request);
			}
		};
		// post runs execute; its result or thrown exception is handed to onSuccess or onFail.
		command.post(new CommandCallback<CollectResult>() {
			@Override
			public void onSuccess(CollectResult collectResult) {
				if (callback != null) {
					callback.onCompleted(true, collectResult, null);
				}
			}

			@Override
			public void onFail(Exception e) {
				if (callback != null) {
					callback.onCompleted(false, null, e);
				}
			}
		});
	}

	/**
	 * 异步取消收藏
	 *
	 * @param request
	 * @param callback
	 */
	public void cancelCollect(final CancelCollectRequest request, final ICallback<CancelCollectResult> callback) {
		RequestCommand<CancelCollectResult> command = new RequestCommand<CancelCollectResult>() {
			@Override
			public CancelCollectResult execute() throws Exception {
				// Success is set to true whenever cancelFavorite returns without throwing; any
				// exception goes to onFail instead.
				CollectUtils.cancelFavorite(request.getId());
				CancelCollectResult result = new CancelCollectResult();
				result.setSuccess(true);
				return result;
			}
		};
		command.post(new CommandCallback<CancelCollectResult>() {
			@Override
			public void onSuccess(CancelCollectResult result) {
				if (callback != null) {
					callback.onCompleted(true, result, null);
				}
			}

			@Override
			public void onFail(Exception e) {
				if (callback != null) {
					callback.onCompleted(false, null, e);
				}
			}
		});
	}

	/**
	 * 异步查询收藏
	 *
	 * @param request
	 * @param callback
	 */
	public void getCollect(final GetCollectRequest request, final ICallback<CollectResult> callback) {
		RequestCommand<CollectResult> command = new RequestCommand<CollectResult>() {
			@Override
			public CollectResult execute() throws Exception {
				CollectResult result = new CollectResult();
				// The looked-up info may be null, which CollectResult treats as not collected with
				// id 0.
				result.setInfo(CollectUtils.getFavoriteInfo(request.getNamespace(), request.getUuid()));
				return result;
			}
		};
		command.post(new CommandCallback<CollectResult>() {
			@Override
			public void onSuccess(CollectResult collectResult) {
				if (callback != null) {
					callback.onCompleted(true, collectResult, null);
				}
			}

			@Override
			public void onFail(Exception e) {
				if (callback != null) {
					callback.onCompleted(false, null, e);
				}
			}
		});
	}

}
