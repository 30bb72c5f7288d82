/*
 * Reports analytics events without blocking the caller. Each call to onEventValue starts a new
 * background thread that logs the event id and passes a parameter table, including the current
 * user id, to the app factory's data analytics event. Nothing is returned to the caller, and
 * nothing tells it whether the report reached anything.
 */
package com.nd.android.weiboui.business.analyze;

import android.content.Context;

import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.GlobalSetting;

import java.util.HashMap;
import java.util.Map;

public class EventStatistics {

	/**
	 * Event ids that callers pass as eventId to onEventValue; each value travels unchanged as
	 * operate_param.
	 */
	public static final String EVENT_VIEW_MY_FOLLOW_WEIBO = "microblog_view_my_follow";
	public static final String EVENT_VIEW_PUBLIC_WEIBO = "microblog_view_public_microblog";
	public static final String EVENT_VIEW_WEIBO_DETAIL = "microblog_view_microblog_detail";
	public static final String EVENT_POST_WEIBO = "microblog_send_microblog";
	public static final String EVENT_FORWARD_WEIBO = "microblog_forward_microblog";
	public static final String EVENT_COMMENT_WEIBO = "microblog_comment_microblog";
	public static final String EVENT_FAVORITE_WEIBO = "microblog_favorite_microblog";
	public static final String EVENT_PRAISE_WEIBO = "microblog_praise_microblog";
	public static final String EVENT_CANCEL_FAVORITE_WEIBO = "microblog_cancel_favorite_microblog";
	public static final String EVENT_CANCEL_PRAISE_WEIBO = "microblog_cancel_praise_microblog";

	public EventStatistics() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Returns at once. The event is sent later on its own thread, so calls made close together may
	 * be delivered in any order.
	 */
	public static void onEventValue(final Context context,final String eventId) {
		new Thread(new Runnable() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}
			
			@Override
			public void run() {
				WeiboLogTool.d("EventStatistics", "onEventValue "+eventId);
				// Table layout the analytics event reads: operate_name is fixed to "onEventValue",
				// operate_param holds the event id, and operate_param_map holds extra key/value
				// pairs.
				MapScriptable table = new MapScriptable();
		        table.put("operate_name", "onEventValue");
		        table.put("operate_param", eventId);
		        Map<String, Object> map = new HashMap<>();
				// The uid is read when the thread runs, not when onEventValue is called.
				map.put("user_id", GlobalSetting.getUid());
		        table.put("operate_param_map", map);
				AppFactory.instance().triggerEvent(context, "appfactory_data_analytics_event", table);
			}
		}).start();
	}

}
