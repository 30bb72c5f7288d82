/*
 * Forwards each log level to Logger under a tag built as the prefix plus the caller's key, so key
 * "list" logs under "weibo_log_list". All Weibo UI logs can then be filtered by that single
 * prefix.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.smartcan.commons.util.logger.Logger;

public class WeiboLogTool {
	public static final String WEIBO_LOG_PREFIX = "weibo_log_";

	public WeiboLogTool() {
	}

	public static void v(final String key, final String successLog) {
		Logger.v(WEIBO_LOG_PREFIX + key, successLog);
	}

	public static void d(final String key, final String successLog) {
		Logger.d(WEIBO_LOG_PREFIX + key, successLog);
	}

	public static void i(final String key, final String successLog) {
		Logger.i(WEIBO_LOG_PREFIX + key, successLog);
	}

	public static void w(final String key, final String warningLog) {
		Logger.w(WEIBO_LOG_PREFIX + key, warningLog);
	}

	public static void e(final String key, final String errorLog) {
		Logger.e(WEIBO_LOG_PREFIX + key, errorLog);
	}
}
