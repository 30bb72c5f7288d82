/*
 * Keeps a cached thanks configuration loaded from the vote service and turns its reply texts into
 * app factory events that open or feed an IM chat with quick replies. The page URI path raises
 * voteGoToChatPage with the chat id, type "0" and the texts under "system". The chat page path
 * raises event_quick_reply with trimmed texts, conversation type 1 and the receiver uid. Both
 * paths use mConfig when it is set and otherwise go through loadConfig, which posts a request and
 * stores the result in mConfig before calling back. The holder singleton means every caller shares
 * that one cached config until clear or destroy drops it.
 */
package com.nd.android.voteui.module.quickreply;

import android.content.Context;
import android.util.Log;

import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.votesdk.bean.ThanksConfig;
import com.nd.android.voteui.base.ICallback;
import com.nd.android.voteui.error.ErrorHelper;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class QuickReplyHelper {

	private final static String TAG = "QuickReplyHelper";
	private final static String EVENT_CHAT_WITH_QUICK_REPLY = "voteGoToChatPage";
	private final static String PAGE_CHAT_PARAM_UID = "id";

	/**
	 * The holder class is initialized on the first call, and only then, so INSTANCE is created
	 * once on demand.
	 */
	public static QuickReplyHelper instance() {
		return SingletonHolder.INSTANCE;
	}
	private static class SingletonHolder {
		public static final QuickReplyHelper INSTANCE = new QuickReplyHelper();
	}
	/**
	 * Null until a fetch succeeds, and null again after clear or destroy; a null value makes the
	 * next handle call fetch from the service.
	 */
	private ThanksConfig mConfig;

	private QuickReplyHelper() {}

	/**
	 * Does nothing when the page has no parameters; without a cached config it fetches first, and
	 * a failed fetch only shows a toast.
	 */
	public void handleOnIMQuickReply(Context context, PageUri page) {
		Map<String, String> params = page.getParam();
		if (null != params) {
			if (null != mConfig) {
				handleOnIMQuickReply(context, page, mConfig);
			} else {
				loadConfig(context, page);
			}
		}
	}

	public void handleOnImQuickReplyInChatPage(Context context, MapScriptable param) {
		// The field is read once into a local so the null check and the later use see the same
		// object even if clear runs in between.
		ThanksConfig config = mConfig;
		if (null != param && null != config ) {
			Log.d(TAG, "[Vote] Handle im quick replay, send event_quick_reply to im.");
			String uid = (String) param.get("uid");
			// Each text is trimmed and null entries stay null, e.g. [" thanks ", null] becomes
			// ["thanks", null].
			String[] replies = trimThanksText(config);
			MapScriptable<String, Object> ms = new MapScriptable<>();
			ms.put("quick_replies", replies);
			ms.put("conv_type", 1);
			ms.put("receiver_uid", uid);
			AppFactory.instance().getIApfEvent().triggerEvent(context, "event_quick_reply", ms);
		}
	}

	/**
	 * The caller gives no context, so the app factory's context is used; a failed fetch is only
	 * logged, with a DaoException's code or a placeholder.
	 */
	public void handleOnImQuickReplyInChatPageAsync(MapScriptable param) {
		if (null != param) {
			Context context = AppFactory.instance().getApfConfig().getContext();
			if (null != mConfig) {
				handleOnImQuickReplyInChatPage(context, param);
			} else {
				Log.d(TAG, "[Vote] Handle im quick replay async, load thanks config from net.");
				loadConfig(true, new ICallback<ThanksConfig>() {
					@Override
					public void onCompleted(boolean isSuccess, ThanksConfig data, Exception exception) {
						if (!isSuccess) {
							String error = "unknow";
							if (exception instanceof DaoException) {
								error = ErrorHelper.getDaoExceptionErrCode((DaoException) exception);
							}
							Log.e(TAG, "Handle im quick replay config error, code: " + error);
						} else {
							handleOnImQuickReplyInChatPage(context, param);
						}
					}
				});
			}
		} else {
			Log.e(TAG, "[Vote] Handle im quick replay param is null.");
		}
	}

	/**
	 * "system" is added only for a non-empty text array, so an empty config still raises the event
	 * with just the id and type.
	 */
	private void handleOnIMQuickReply(Context context, PageUri page, ThanksConfig config) {
		Map<String, String> params = page.getParam();
		if (null != params) {
			try {
				String chatId = params.get(PAGE_CHAT_PARAM_UID);
				MapScriptable<String, Object> replyMap = new MapScriptable<String, Object>();
				replyMap.put(PAGE_CHAT_PARAM_UID, chatId);
				replyMap.put("type", "0");
				String[] array = config.getTextArray();
				if (null != array && array.length > 0) {
					replyMap.put("system", array);
				}
				AppFactory.instance().triggerEvent(context, EVENT_CHAT_WITH_QUICK_REPLY, replyMap);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * On success mConfig has just been set by onSuccess, so it is the config that was fetched.
	 */
	private void loadConfig(final Context context, final PageUri page) {
		loadConfig(true, new ICallback<ThanksConfig>() {
			public void onCompleted(boolean success, ThanksConfig config, final Exception e) {
				if (!success) {
					String message = ErrorHelper.getThrowableErrorMsg(e);
					ToastUtils.display(message);
				} else {
					handleOnIMQuickReply(context, page, mConfig);
				}
			}
		});
	}

	/**
	 * Passing false forces a network fetch even when a config is cached; no one is notified of the
	 * result.
	 */
	public void loadConfig(boolean cache) {
		loadConfig(cache, null);
	}

	/**
	 * With cache true and a config present, the callback runs at once with the cached value;
	 * otherwise a fetch is posted and onSuccess overwrites mConfig, storing even a null result and
	 * reporting it as success.
	 */
	private void loadConfig(boolean cache, final ICallback<ThanksConfig> callback) {
		if (cache && null != mConfig) {
			if (null != callback) {
				callback.onCompleted(true, mConfig, null);
			}
		} else {
			RequestCommand<ThanksConfig> command = new RequestCommand<ThanksConfig>() {
				@Override
				public ThanksConfig execute() throws Exception {
					return VoteSdkManager.getInstance().getVoteService().getThanksConfig();
				}
			};
			command.post(new CommandCallback<ThanksConfig>() {
				@Override
				public void onSuccess(ThanksConfig thanksConfig) {
					mConfig = thanksConfig;
					if (null != callback) {
						callback.onCompleted(true, mConfig, null);
					}
				}
				@Override
				public void onFail(Exception e) {
					if (null != callback) {
						callback.onCompleted(false, null, e);
					}
				}
			});
		}
	}

	public void clear() {
		mConfig = null;
	}

	public void destroy() {
		mConfig = null;
	}

	/**
	 * A null config or text array yields an empty array rather than null.
	 */
	private String[] trimThanksText(ThanksConfig config) {
		String[] replies;
		if (config != null && config.getTextArray() != null) {
			int count = config.getTextArray().length;
			replies = new String[count];
			String[] textArray = config.getTextArray();
			for (int i = 0; i < count; i++) {
				String text = textArray[i];
				if (text != null) {
					text = text.trim();
				}
				replies[i] = text;
			}
		} else {
			replies = new String[0];
		}
		return replies;
	}
}
