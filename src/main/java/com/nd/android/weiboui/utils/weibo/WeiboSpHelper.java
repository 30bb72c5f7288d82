/*
 * Stores and reads typed settings in one Android shared-preferences file, handing every read and
 * write to SharedPreferenceUtil. Each method that takes isOpen first passes the key through
 * applyLoginInfo, which appends the current user id from GlobalSetting when isOpen is true, so one
 * constant can hold a separate value per user. A value saved with one isOpen choice must be read
 * or removed with the same choice, because the two choices produce different stored keys. The
 * public constants are the key names that callers pass in.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;

import com.nd.android.weiboui.utils.common.SharedPreferenceUtil;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

public class WeiboSpHelper
{
	/**
	 * Every read and write here goes to this one file, so all keys, user-scoped or not, share a
	 * single namespace and must not collide.
	 */
	private static final String SP_FILE_NAME = "weibo_sf";

	public static final String SP_KEY_FRIENDSHIP_USERLIST = "micro_friendship_userlist_new";

	public static final String SP_KEY_FRIENDSHIP_USERLIST_UPDATETIME = "micro_friendship_userlist_updatetime";
	// 影响范围
	public static final String SP_KEY_VISIBILITY_PERMISSION = "microblog_visibility_permission_new";
	// 禁止权限
	public static final String SP_KEY_VISIBILITY_FORBID = "microblog_visibility_forbid_new";
	// 话题分类更新时间
	public static final String SP_KEY_TOPIC_PARTITION_GET_LAST_SYNC_TIME = "microblog_topicsPartition_last_sync_time";
	// 上次微博主页缓存的最大的微博ID
	public static final String SP_KEY_MAX_WEIBO_MID = "max_weibo_mid";
	// 收藏的话题
	public static final String SP_KEY_FAVORITE_TOPIC = "favorite_topic";
	// 微博发布草稿箱ID
	public static final String SP_KEY_WEIBO_DRAFT_ID = "blog_compose_draft_id";
	// 权限配置
	public static final String SP_KEY_PERMISSION_CONFIG = "permission_config";
	// 上一微博隐私
	public static final String SP_KEY_LAST_SCOPE = "last_microblog_scope";
	// 更多界面默认组织架构id
	public static final String SP_KEY_CURRENT_USER_ORGID = "current_user_orgid";
	// 关注列表过期时间
	public static final String SP_KEY_CIRCLE_LIST_EXPIRES_TIME = "circle_list_expires_time";
	// 弹幕引导图显示
	public static final String SP_KEY_BARRAGE_GUIDE_SHOW = "microblog_barrage_GUIDE_SHOW";

	// 特权赞
	public static final String SP_KEY_PRIVILEGE_PRAISE_THRESHOLD = "microblog_privilege_praise_threshold";
	public static final String SP_KEY_PRIVILEGE_PRAISE_MAX_REC = "microblog_privilege_praise_max_rec";
	public static final String SP_KEY_PRIVILEGE_PRAISE_ENABLE = "microblog_privilege_praise_enable";
	// 文中特权赞入口图显示
	public static final String SP_KEY_PRIVILEGE_PRAISE_GUIDE_SHOW = "microblog_privilege_praise_GUIDE_SHOW";
	// 创建微博
	public static final String SP_KEY_COMPOSEACTIVIT_FIRST_TIME_DRAG = "microblog_compostActivity_first_time_drag";

	public WeiboSpHelper()
	{
		if (Boolean.FALSE)
		{
			System.out.println(Hack.class);
		}
	}

	/**
	 * Builds the stored key by appending the uid text directly after the key with no separator,
	 * e.g. key "favorite_topic" and uid 123 give "favorite_topic123". With isOpen false the key is
	 * returned unchanged and the entry is shared by all users.
	 */
	private static String applyLoginInfo(String key, boolean isOpen)
	{
		if (isOpen)
		{
			return new StringBuilder(key).append(String.valueOf(GlobalSetting.getUid())).toString();
		}
		else
		{
			return key;
		}
	}

	/**
	 * 保存字符串值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveStringPreference(Context context, String key, boolean isOpen, String value)
	{
		SharedPreferenceUtil.saveStringPreference(context, SP_FILE_NAME, applyLoginInfo(key, isOpen), value);
	}

	/**
	 * 保存long值
	 * 
	 * @param context
	 * @param key
	 * @param value
	 */
	public static void saveLongPreference(Context context, String key, boolean isOpen, long value)
	{
		// The uid is looked up again on every call, so a save and a later read only meet if the
		// same user is logged in at both times.
		SharedPreferenceUtil.saveLongPreference(context, SP_FILE_NAME, applyLoginInfo(key, isOpen), value);
	}

	/**
	 * 返回字符串值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static String getStringPreference(Context context, String key, boolean isOpen)
	{
		// Any default returned for a missing key is chosen inside SharedPreferenceUtil, because no
		// default is passed from here.
		return SharedPreferenceUtil.getStringPreference(context, SP_FILE_NAME, applyLoginInfo(key, isOpen));
	}

	/**
	 * 返回long值
	 * 
	 * @param context
	 * @param key
	 * @return
	 */
	public static long getLongPreference(Context context, String key, boolean isOpen)
	{
		return SharedPreferenceUtil.getLongPreference(context, SP_FILE_NAME, applyLoginInfo(key, isOpen));
	}

	public static int getIntPreference(Context context, String key, boolean isOpen, int defValue)
	{
		// defValue is handed to SharedPreferenceUtil together with the possibly user-scoped key.
		return SharedPreferenceUtil.getIntPreference(context, SP_FILE_NAME, applyLoginInfo(key, isOpen), defValue);
	}

	public static void saveIntPreference(Context context, String key, boolean isOpen, int value)
	{
		SharedPreferenceUtil.saveIntPreference(context, SP_FILE_NAME, applyLoginInfo(key, isOpen), value);
	}

	/**
	 * These int overloads skip applyLoginInfo, so they address the same entry as the isOpen=false
	 * variants and never scope by user.
	 */
	public static int getIntPreference(Context context, String key, int defValue)
	{
		return SharedPreferenceUtil.getIntPreference(context, SP_FILE_NAME, key, defValue);
	}

	public static void saveIntPreference(Context context, String key, int value)
	{
		SharedPreferenceUtil.saveIntPreference(context, SP_FILE_NAME, key, value);
	}

	/**
	 * 移除某个key值
	 * 
	 * @param context
	 * @param key
	 */
	public static void removePreference(Context context, String key, boolean isOpen)
	{
		// Removal must use the same isOpen value as the save; otherwise it targets another key and
		// the stored entry stays.
		SharedPreferenceUtil.removePreference(context, SP_FILE_NAME, applyLoginInfo(key, isOpen));
	}

	/**
	 * 保存Boolean值
	 * 
	 * @param context
	 * @param key
	 * @param isOpen
	 */
	public static void saveBooleanPreference(Context context, String key, boolean isOpen, boolean isFirstBarrage)
	{
		// The last argument is stored as the value for whatever key is given; its name does not
		// tie it to any particular key.
		SharedPreferenceUtil
				.saveBooleanPreference(context, SP_FILE_NAME, applyLoginInfo(key, isOpen), isFirstBarrage);
	}

	/**
	 * 返回Boolean值
	 * 
	 * @param context
	 * @param key
	 * @param isOpen
	 * @param defValue
	 * @return
	 */
	public static boolean getBooleanPreference(Context context, String key, boolean isOpen, boolean defValue)
	{
		// defValue is passed through for the case where the computed key has no stored value.
		return SharedPreferenceUtil.getBooleanPreference(context, SP_FILE_NAME, applyLoginInfo(key, isOpen), defValue);
	}
}
