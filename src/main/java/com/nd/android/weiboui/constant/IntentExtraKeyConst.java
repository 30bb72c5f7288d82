/*
 * Collects string keys for Intent extras and broadcast parameters used by the microblog screens,
 * plus a few int codes. All are compile-time constants, so each is inlined where used, and the
 * writing and reading sides must refer to the same value. Several values do not match their
 * constant names, so look up the string rather than guessing it from the name.
 */
package com.nd.android.weiboui.constant;

import com.nd.sdp.imapp.fix.Hack;

public class IntentExtraKeyConst {
	public static final String INTENT_BROADCAST_PARAM_TYPE = "intent_broadcast_param_type";
	public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP = "intent_broadcast_param_custom_group";
	public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP_LIST= "intent_broadcast_param_custom_group_list";
	public static final String INTENT_BROADCAST_PARAM_CUSTOM_GROUP_ID= "intent_broadcast_param_custom_group_id";

	/**
	 * Values 1 to 3 are distinct; a new type needs an unused value.
	 */
	public final static int BROAD_CAST_TYPE_REFRESH_GROUP = 1;
	public final static int BROAD_CAST_TYPE_NAME_CHANGE = 2;
	public final static int BROAD_CAST_TYPE_DELETE_GROUP = 3;


	/**
	 * Bundle keys are case-sensitive, so this mixed-case value must be matched exactly.
	 */
	public static final String MICROBLOGINFOEXT = "MicroBlogInfoExt";

	public static final String IS_FIRST_GRADE_PAGE = "is_first_grade_page";
	// 发微博，允许离开页面关闭圈子选择
	public static final String COMPOSE_FORCE_CLOSE_SELECT_CIRCLE = "COMPOSE_FORCE_CLOSE_SELECT_CIRCLE";

	/**
	 * This group mixes camelCase, snake_case and a hyphenated value; use each one exactly as
	 * written.
	 */
	public static final String MICROBLOG_SCOPE = "microblogScope";// 微博scope
	public static final String MICROBLOG_TAGNAME = "microblogTagName";// 微博话题名
	public static final String WEIBO_SCOPE_TYPE = "scope_type";
	public static final String WEIBO_SCOPE_ID = "scope_id";
	public static final String WEIBO_BIZCONTEXT_ID = "bizContextId";
	public static final String WEIBO_SDP_BIZ_TYPE = "sdp-biz-type";

	public static final String COMMENT_NUM = "comment_num";
	public static final String COMMENT_ID = "comment_id";
	public static final String FORWARD_NUM = "forward_num";
	/**
	 * LOCAL_CREATE_AT is camelCase localCreateAt, while its neighbours are snake_case or single
	 * words.
	 */
	public static final String LOCAL_CREATE_AT = "localCreateAt";
	public static final String COMMENT = "comment";
	public static final String RETWEET = "retweet";
	public static final String CAN_SEND = "can_send";
	public static final String TWEET_ID = "tweet_id";

	public static final String TREAD_NUM = "tread_num"; 
	public static final String TREAD_STATE = "tread_state";

	/**
	 * The state keys map to is_like and is_favorite, not to names ending in state.
	 */
	public static final String LIKE_NUM = "like_num";
	public static final String LIKE_STATE = "is_like";
	//微博收藏相关的key
	public static final String FAVORITE_NUM = "favorite_num";
	public static final String FAVORITE_STATE = "is_favorite";
	public static final String SHARE_NUM = "share_num";
	public static final String SHARE_LINK_INFO = "share_link_info";

    // 来自于详细页面，avoid直接查询DB
    public static final String IS_FROM_DETAIL = "isFromOutside";

	/**
	 * Here the value equals the constant name, and PARAM_PERMISSION_NAME's value ends in
	 * upper-case NAME.
	 */
	public static final String PARAM_EDIT_URL = "PARAM_EDIT_URL";
	public static final String PARAM_PERMISSION = "param_permission";
	public static final String PARAM_PERMISSION_ID = "param_permission_id";
	public static final String PARAM_PERMISSION_NAME = "param_permission_NAME";
	public static final String FORCE_REFRESH = "force_refresh";
	// 多人图片编辑页面
		public static final String PARAM_MULTI_PIC_LAYOUT_BEAN = "param_multi_pic_layout_bean";
	// 选择图片上限(多选)
		public static final String PARAM_PIC_MAX_COUNT = "MAX_COUNT";
		public static final String PARAM_SELECTED_PHOTOS_V2= "SELECTED_PHOTOS_V2";
		public static final int REQUEST_ALBUM_PICK=2;
	//user timeline privacy manager
	public static final String PARAM_FRIENDS_PRIVACY_MANAGER_TYPE = "param_friends_privacy_manager_type";
	/**
	 * These two values drop the param_ prefix that PARAM_FRIENDS_PRIVACY_MANAGER_TYPE uses.
	 */
	public static final String PARAM_TARGET_DAY_IN_MILL = "target_day_in_mill";
	public static final String PARAM_TARGET_DAY_VISIBLE_IDS= "visible_ids";

	// 本地微博发送
	public static final String POST_PARAM = "postParam";

	
	// 微博详细页面
	public static final String PRAISE_ALREADY = "praise_already";
	public static final String UNREAD = "unread";
	public static final String CONTENT = "content";
	/**
	 * The value drops the is_ prefix of the constant name.
	 */
	public static final String IS_FROM_MSG_PRAISE_LIST = "from_msg_praise_list";
	public static final String IS_IN_VIRTUAL_ORG = "is_in_virtual_org";
    // 评论列表是否自动滚动到评论Section
    public static final String IS_AUTO_SCROLL_TO_COMMENT = "isAutoScrollToComment";
    // 是否需要本地微博发送广播
	public static final String IS_NEED_LOCAL_FORWARD_BROADCAST = "isNeedForwardBroadcast";


	public static final String PUSHUNREAD = "pushunread";

	// 秘密微博
	public static final String SECRET_TYPE = "secret_type";
	public static final String SECRET_ATTCH_INFO_AV = "secret_attch_info_av";
	public static final String SECRET_ATTCH_INFO_IMAGE = "secret_attch_info_image";
	/**
	 * Maps to secret_unlock_num, not a name ending in info.
	 */
	public static final String SECRET_UNLOCK_INFO = "secret_unlock_num";
	public static final String SECRET_TYPE_SUB = "secret_type_sub";

	public static final String HOT_WEIBO_INFOS = "hot_weibo_infos";
	/**
	 * The value is camelCase hotType, unlike the snake_case HOT_WEIBO_INFOS.
	 */
	public static final String HOT_WEIBO_FIRST_TYPE = "hotType";

	// 周边微博的范围
	public static final String SCOPE_LIST = "scopeList";
	
	// 话题的breadcrumb
	public static final String TOPIC_INFO = "topicinfo";
	
	public final static String HISTORY_SELECT_LISTTYPE ="history_select_listtype";//当前月份，默认-1，没有选择月份
	/**
	 * Differs from HISTORY_SELECT_LISTTYPE only by the trailing s, so a slip reads the other
	 * extra.
	 */
	public final static String HISTORY_SELECT_LISTTYPES ="history_select_listtypes";//很久以前列表下的可选月份集合
	public final static String HISTORY_SELECT_TIMESTAMP ="history_select_timestamp";
	public final static String HISTORY_SELECT_TIMETEXT ="history_select_timetext";
	public final static String MY_HISTORY_LISTTYPE ="my_history_listtype";//我的微博历史列表的时间分类:(列表下标，从0开始，最大2)

	// 选择是否需要点赞
	public final static String MICROBLOG_NEED_REWARDATA ="microblog_need_rewardata";
	//微博view上的配置
	public static final String MICROBLOGVIEW_CONFIG = "MICROBLOGVIEW_CONFIG";
	//微博折叠
	public final static String MICROBLOG_FOLD_INFO ="microblog_fold_info";
	public static final String TAGS_NAME = "tags_name";

	public IntentExtraKeyConst() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
