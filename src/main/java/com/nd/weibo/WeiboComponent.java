/*
 * Plugs the microblog module into the app framework: it turns configuration into static flags,
 * registers framework events, search and share hooks, and maps page names to activities. The
 * framework calls onInit, then afterInit and afterInitByAsyn. After that it calls goPage, getPage
 * and goPageForResult to navigate, and receiveEvent to dispatch named events; handlers hand
 * results back as MapScriptable maps. The static PROPERTY_ fields and the hot-type list are shared
 * by the whole process and are rewritten each time init runs, including after a language change.
 * loginEvent loads per-user manager state, logOutEvent clears it, and the compose page opens only
 * after an RBAC check.
 */
package com.nd.weibo;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.android.cmtirt.ICmtIrtConfigInterface;
import com.nd.android.cmtirt.bean.counter.CmtIrtObjectCounterList;
import com.nd.android.commons.bus.EventBus;
import com.nd.android.pagesdk.PageManager;
import com.nd.android.sdp.common.photoviewpager.iml.ImageLoaderIniter;
import com.nd.android.weibo.IMicroblogConfigInterface;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.MicroblogBestSignActivity;
import com.nd.android.weiboui.activity.MicroblogComposeActivity;
import com.nd.android.weiboui.activity.MicroblogDetailActivity;
import com.nd.android.weiboui.activity.MicroblogGroupListActivity;
import com.nd.android.weiboui.activity.MicroblogHomePageActivity;
import com.nd.android.weiboui.activity.MicroblogMainActivity;
import com.nd.android.weiboui.activity.MicroblogMoodActivity;
import com.nd.android.weiboui.activity.MicroblogMsgCenterActivity;
import com.nd.android.weiboui.activity.MicroblogTopicPartitionActivity;
import com.nd.android.weiboui.activity.RelationshipActivity;
import com.nd.android.weiboui.bean.FavoriteInfo;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.bean.PermissionConfigInfo;
import com.nd.android.weiboui.bean.PostParam;
import com.nd.android.weiboui.bean.PushDataContentInfo;
import com.nd.android.weiboui.bean.SharedLinkInfo;
import com.nd.android.weiboui.business.ActionMenuManager;
import com.nd.android.weiboui.business.AutoPostWeiboManager;
import com.nd.android.weiboui.business.BottomMenuManager;
import com.nd.android.weiboui.business.CommentMenuManager;
import com.nd.android.weiboui.business.DraftManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.business.PrivilegeManager;
import com.nd.android.weiboui.business.PrivilegePictureManger;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SquareMenuManager;
import com.nd.android.weiboui.business.TabBadgeManager;
import com.nd.android.weiboui.business.com.MicroblogUploadCom;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.business.serviceExt.UserExt;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.provider.WeiboNetSearchProvider;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.utils.weibo.WeiboJsonUtil;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.android.weiboui.widget.weibo.MicroblogViewFactory;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.contentService.ContentService;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.manager.SdkManager;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social.rbac.aspect.RbacAspect;
import com.nd.social.rbac.aspect.annotation.RbacCheckAsyn;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialCommonToastUtil;
import utils.SocialShareUtils;
import utils.StackManager;

public class
		WeiboComponent extends ComponentBase {

	public static final String TAG = WeiboComponent.class.getName();
	/**
	 * Receiver id passed to most registerEvent calls, so events registered under it are delivered
	 * back to this component.
	 */
	public static final String WEIBO_COMPONENT_ID = "com.nd.social.weibo";
	public static final String CMP_TO_LOCATE = "cmp://com.nd.social.lbs/LatLngLocation?";
	public static final String CMP_GET_LOCATION = "cmp://com.nd.social.lbs/SearchLocation?keyword";
	/**
	 * The share menu fires this event, which is registered to the handler named by the next
	 * constant; that value matches the public method method_share_to_weibo.
	 */
	public static final String EVENT_SHARE_MENU_CLICK_EVENT_NAME = "event_share_to_weibo";
	public static final String METHOD_SHARE_MENU_CLICK_EVENT_NAME = "method_share_to_weibo";
	/**
	 * These values match the names of the public follow and unFollow methods.
	 */
	public static final String EVENT_ON_FOLLOW = "follow";
	public static final String EVENT_ON_UN_FOLLOW = "unFollow";
	/**
	 * Used both as a registered handler name in receiveEvent and as the EventBus event posted
	 * after a news push.
	 */
	public static final String METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE = "microblog_on_idol_weibo_news_count_change";
	private static final String EVENT_APP_LANGUAGE_CHANGED = "event_app_language_changed";

	/**
	 * receiveEvent checks this handler by its literal string, so the two must stay equal.
	 */
	private static final String EVENT_GET_CACHE_INFO = "event_appsetting_get_cache_info";

	public static final String PAGE_WEIBO_COMPOSE = "weiboCompose";

	public static final String PAGE_WEIBO_HOME_PAGE = "weiboHomePage";

	public static final String PAGE_WEIBO_RELATION_PAGE = "weiboRelationPage";

	public static final String PAGE_WEIBO_DETAIL_PAGE = "weiboDetailPage";

	/**
	 * The result key below is also reused for the topic-partition sync time reply.
	 */
	private static final String HANDLE_GET_MAX_DATA = "microblog_get_max_data";
	private static final String HANDLE_GET_MAX_DATA_KEY = "max_data";

	public static final String PAGE_WEIBO_SQUARE_LIST = "weiboSquareList";

	public static final String PAGE_WEIBO_SOCPE_WEIBO = "scope_weibo";

	public static final String PAGE_WEIBO_MESSAGE_BOX_PAGE = "weiboMessageBoxPage";

	private static final String HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME = "microblog_topicsPartition_get_max_data";

	public static final String PAGE_WEIBO_TOPIC_PARTITION = "weiboTopicsPartition";
	public static final String PAGE_WEIBO_HOT_PAGE = "weiboHotPage";
	private static final String PAGE_WEIBO_GROUP_WEIBO_LIST = "groupWeiboList";
	public static final String PAGE_WEIBO_TOPIC_LIST = "topicWeiboList";
	public static final String PAGE_WEIBO_BESTSIGN = "bestSign";
	public static final String PAGE_WEIBO_BESTSIGN_NEW = "bestSignNew";
	public static final String PAGE_WEIBO_MOOD = "weiboMood";
	public static String PROPERTY_WEIBO_SHARE_WEBURL;
	public static String PROPERTY_WEIBO_TOPIC_SHARE_WEBURL;

	private static final String HANDLE_CHANGE_AVATAR = "changeAvatar";

	private static final String METHOD_GET_MIC_IN_DAY = "microblog_get_mic_in_day";
	private static final String METHOD_GET_MIC_VIEW_TYPE = "microblog_get_mic_view_type";
	private static final String METHOD_GET_MIC_ITEM_VIEW = "microblog_get_item_view";
	private static final String METHOD_GET_MIC_VIEW_TYPE_COUNT = "microblog_get_mic_view_type_count";
	private static final String METHOS_ON_IDOL_WEIBO_STATE_CHANGE = "microblog_on_idol_weibo_state_change";

	/**
	 * Type code sent with the image cache directory in the cache-info reply.
	 */
	private static final int TYPE_IMAGE = 2;

	public static final String PARAM_UID = "uid";
	public static final String PARAM_POS = "pos";
	public static final String PARAM_ID = "id";
	public static final String PARAM_TYPE = "type";

	public static boolean PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = false;
	public static boolean PROPERTY_RETWEET_FUNCTION_HIDE = false;
	public static boolean PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = false;
	public static boolean PROPERTY_ABLE_TO_CLICK_AVATAR = true;
	public static boolean PROPERTY_SOURCE_SHOW = true;

	public static boolean PROPERTY_HOT_LEVEL_SHOW = true;
	public static boolean PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = false;
	public static boolean PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = false;
	public static boolean PROPERTY_MESSAGE_BOX_BUTTON_HIDE = false;
	public static boolean PROPERTY_SQUARE_VIEW_SHOW = false;
	public static boolean PROPERTY_HOT_WEIBO_HIDE = false;
	/**
	 * These defaults match the fallbacks used in initConfigs, so they apply both before init runs
	 * and when the key is absent.
	 */
	public static int PROPERTY_HOT_LEVEL_ONE = 20;
	public static int PROPERTY_HOT_LEVEL_TWO = 50;
	public static int PROPERTY_HOT_LEVEL_THREE = 90;
	public static String PROPERTY_ON_CLICK_AVATAR = "";
	public static String PROPERTY_PUBLIC_MICROBLOG_TITLE = "";
	public static String PROPERTY_CIRCLE_LIST_URL = "";
	public static String PROPERTY_WEIBO_GIVEN_UID = "";
	public static String PROPERTY_WEIBO_GIVEN_TITLE = "";
	public static String PROPERTY_ON_CLICK_AT = "";
	public static boolean PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = true;

	/**
	 * Upper bound that initConfigs applies to both hide-visible max counts, so a configured 80 is
	 * stored as 50.
	 */
	public final static int MAX_VISIBLE_VISIBILYTY_NUM = 50;

	public static boolean PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = true;
	public static boolean PROPERTY_PRIVILEGE_PRAISE_ENABLE = false;
	public static boolean PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = false;
	public static boolean PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE = false;
	public static boolean PROPERTY_WEIBO_FRIENDS_PRIVACY = false;
	public static boolean PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = false;

	public static boolean PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = false;

	/**
	 * Filled by initConfigItem from the typeGroup config group. It is cleared and refilled on each
	 * init, and getHotTypeList returns this same list object.
	 */
	private static List<Integer> mHotTypeList = new ArrayList<Integer>();

	/**
	 * Set in afterInit from the weibo_cs_service_name service property; null until then or when
	 * the property is missing.
	 */
	public static String sCsDownloadServiceName;

	/**
	 * Id under which the delayed task in afterInitByAsyn registers the share menu item.
	 */
	public static String MENU_ID = "weibo_share_menu_id";


	public static boolean CONFIGNEWS = false;

	public static boolean PROPERTY_WEIBO_BARRAGE_ENABLE = false;

	public static boolean PROPERTY_WEIBO_SEARCH_ENABLE = false;
	public static boolean PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = false;
	public static int PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = 0;
	public static int PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = 0;
	public static boolean PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW = false;

	// Join point describing doHandlerPageWeiboCompose for the RBAC aspect
	private static final JoinPoint.StaticPart COMPOSE_JOIN_POINT;

	static {
		// Built once when the class loads and reused for every compose call. The strings describe
		// doHandlerPageWeiboCompose's modifiers, name, declaring type and parameters, so they must
		// change together with that method.
		Factory factory = new Factory("WeiboComponent.java", WeiboComponent.class);
		COMPOSE_JOIN_POINT = factory.makeSJP("method-execution",
				factory.makeMethodSig("2", "doHandlerPageWeiboCompose", "com.nd.weibo.WeiboComponent",
						"android.content.Context:java.util.Map", "context:params", "", "void"), 725);
	}



	public WeiboComponent() {

	}

	/**
	 * appLanguageChanged also calls init, so anything done there runs again on each language
	 * change.
	 */
	@Override
	public void onInit() {

		init();
	}

	/**
	 * Static flags are read from config first, then the hot-type and praise-image lists, then each
	 * menu manager is built from the component config bean. SquareMenuManager gets its context
	 * before its config is applied.
	 */
	private void init() {

		initConfigs();

		initConfigItem();

		BottomMenuManager.INSTANCE.initWeiboBottomMenuItems(getComponentConfigBean());

		CommentMenuManager.INSTANCE.initWeiboCommentMenuItems(getComponentConfigBean());

		ActionMenuManager.INSTANCE.initActionMenuItems(getComponentConfigBean());

		RewardManager.INSTANCE.initRewardWithConfig(getComponentConfigBean());

		SquareMenuManager.INSTANCE.init(getContext());
		SquareMenuManager.INSTANCE.initMenuWithConfig(getComponentConfigBean());
	}

    /**
     * Reads two repeated config groups into shared lists: typeGroup/hotType into mHotTypeList and
     * praiseImageGroup/praiseImage into PrivilegeManager.praisePicList. When there is no config
     * bean, both lists keep their previous contents.
     */
    private void initConfigItem() {
        String groupName = "";
        String property = "";

        IConfigBean moduleBean = getComponentConfigBean();
        if (moduleBean != null) {
            // Clearing first keeps a rerun of init from adding duplicate entries.
            mHotTypeList.clear();
            groupName = "typeGroup";
            property = "hotType";

            int size = moduleBean.getGroupItemCount(groupName);
            for (int i = 0; i < size; ++i) {
                String value = moduleBean.getProperty(groupName, i, property);
                // The first empty value ends the scan, so values "1", "", "3" give the list [1].
                if (TextUtils.isEmpty(value)) {
                    break;
                } else {
                    // Entries with any non-digit character, such as "a1", are skipped but scanning
                    // continues. Digit strings are converted with 5 as the default argument of
                    // parseStringToInt.
                    if (TextUtils.isDigitsOnly(value)) {
                        mHotTypeList.add(StringUtils.parseStringToInt(value, 5));
                    }
                }
            }
            // The praise list is cleared only when a config bean exists, just like the hot-type
            // list.
            PrivilegeManager.praisePicList.clear();
            groupName = "praiseImageGroup";
            size = moduleBean.getGroupItemCount(groupName);
            property = "praiseImage";
            for (int i = 0; i < size; i++) {
                String value = moduleBean.getProperty(groupName, i, property);
                if (TextUtils.isEmpty(value)) {
                    // Returning here ends the method, which has the same effect as break because
                    // this is the last loop.
                    return;
                } else {
                    PrivilegeManager.praisePicList.add(value);
                }
            }
        }
    }

	/**
	 * Copies each config key into its static field, using the given default when the key is
	 * absent. It runs again on every language change, so values always reflect the current config.
	 */
	public void initConfigs() {
		PROPERTY_HOMEPAGE_TITLE_BAR_HIDE = getPropertyBool("homePageTitleBarHide",
				false);
		PROPERTY_RETWEET_FUNCTION_HIDE = getPropertyBool(
				"retweetFunctionHide", false);
		PROPERTY_DETAIL_RIGHT_BUTTON_HIDE = getPropertyBool(
				"detailRightButtonHide", false);
		PROPERTY_ABLE_TO_CLICK_AVATAR = getPropertyBool("ableToClickAvatar",
				true);
		PROPERTY_ON_CLICK_AVATAR = getProperty("onClickAvatar");
		PROPERTY_SOURCE_SHOW = getPropertyBool("sourceShow", true);

		PROPERTY_HOT_LEVEL_SHOW = getPropertyBool(
				"microblog_hot_level_show", true);
		PROPERTY_HOT_LEVEL_ONE = getPropertyInt("microblog_hot_level_one", 20);
		PROPERTY_HOT_LEVEL_TWO = getPropertyInt("microblog_hot_level_two", 50);
		PROPERTY_HOT_LEVEL_THREE = getPropertyInt("microblog_hot_level_three",
				90);

		PROPERTY_PUBLIC_MICROBLOG_TITLE = getProperty("public_microblog_title");
		PROPERTY_HOMEPAGE_FLOWER_BUTTON_HIDE = getPropertyBool(
				"flowerButtonHide", false);
		PROPERTY_CIRCLE_LIST_URL = getProperty("weibo_circle_list_url");
		PROPERTY_SQUARE_VIEW_SHOW = getPropertyBool("squareViewShow", false);
		PROPERTY_COMPOSE_WEIBO_BUTTON_HIDE = getPropertyBool(
				"composeWeiboBtnHide", false);
		PROPERTY_HOT_WEIBO_HIDE = getPropertyBool("hotWeiboHide", false);
		PROPERTY_WEIBO_GIVEN_UID = getProperty("weiboGivenUid");
		PROPERTY_WEIBO_GIVEN_TITLE = getProperty("weiboGivenTitle");
		PROPERTY_MESSAGE_BOX_BUTTON_HIDE = getPropertyBool(
				"weiboMessageBoxHide", false);
		PROPERTY_ON_CLICK_AT = getProperty("onClickAt");
		PROPERTY_ADVERT_NEED_MORE_VIEW_HIDE = getPropertyBool(
				"PBLSignViewHide", true);

		PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO = getPropertyBool(
				"weibo_can_share_to_weibo", true);
		PROPERTY_PRIVILEGE_PRAISE_ENABLE = getPropertyBool(
				"weibo_privilege_praise_enable", false);
		PROPERTY_WEIBO_DYNAMIC_FOLD_ENABLE = getPropertyBool(
				"weibo_dynamic_fold_enable", false);
		PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE = getPropertyBool(
				"weibo_follow_group_enable", false);
		PROPERTY_WEIBO_FRIENDS_PRIVACY = getPropertyBool("weibo_friends_privacy", false);
		PROPERTY_WEIBO_COMPOSE_FRIENDS_PRIVACY = getPropertyBoo("weibo_compose_friends_privacy", false);

		PROPERTY_WEIBO_PRIVILEGE_MULTI_PICTURE = getPropertyBoo("weibo_privilege_multi_picture",
				false);

		PROPERTY_WEIBO_SHARE_WEBURL = getProperty("weibo_share_weburl");
		PROPERTY_WEIBO_TOPIC_SHARE_WEBURL = getProperty("weibo_topic_share_weburl");

		PROPERTY_WEIBO_BARRAGE_ENABLE = getPropertyBoo("weibo_barrage_enable",
				false);

		PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE = getPropertyBoo("weibo_hide_visible_enable",
				false);
		PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = getPropertyInt("weibo_hide_visible_flower_max_count",
				0);
		PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = getPropertyInt("weibo_hide_visible_emoney_max_count",
				0);

		PROPERTY_WEIBO_SEARCH_ENABLE = getPropertyBool("weibo_search_enable",
				false);

		// Clamps the two hide-visible counts to MAX_VISIBLE_VISIBILYTY_NUM; a configured 120
		// becomes 50, while 30 is kept.
		if (PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM){
			PROPERTY_WEIBO_HIDE_VISIBLE_FLOWER_MAX_COUNT = MAX_VISIBLE_VISIBILYTY_NUM;
		}

		if (PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT > MAX_VISIBLE_VISIBILYTY_NUM){
			PROPERTY_WEIBO_HIDE_VISIBLE_EMONEY_MAX_COUNT = MAX_VISIBLE_VISIBILYTY_NUM;
		}

		// The comment sort switch goes straight into CommentMenuManager rather than into a static
		// field here.
		CommentMenuManager.INSTANCE.setWeiboCommentSortEnable(getPropertyBool("weibo_comment_sort_enable", false));

		PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW = getPropertyBoo("weibo_newer_intro_entrance_show", false);
	}

	/**
	 * Hands WeiboExtendConfig two callback objects. They read GlobalSetting's uid and the service
	 * URLs each time they are called, instead of capturing values now.
	 */
	@Override
	public void afterInit() {
		super.afterInit();

		WeiboExtendConfig.initConfig(SdkManager.sharedManager().getApp().getApplicationContext(),
				new IMicroblogConfigInterface() {

					@Override
					public long getCurrentUid() {
						return GlobalSetting.getUid();
					}

					@Override
					public String getMicroblogUrl() {
						// Resolved through getServerUrl, so it reads the service bean, not the
						// component bean used by getProperty.
						return getServerUrl("microblog_url");
					}

				},
				new ICmtIrtConfigInterface() {

					@Override
					public long getCurrentUid() {
						return GlobalSetting.getUid();
					}

					@Override
					public String getCmtIrtUrl() {
						return getServerUrl("interaction_url");
					}
				});
		PageManager.getInstance().iniConfig(getContext(), getServerUrl("mypage_url"));

		// Null when the service property or its config source is missing, because getServerUrl
		// passes null as the default.
		sCsDownloadServiceName = getServerUrl("weibo_cs_service_name");
		SocialLoginListenerUtils.getInstance();

	}

	/**
	 * Maps framework event names to handler names. Most are routed to receiveEvent under
	 * WEIBO_COMPONENT_ID, and a few under getId(). Two registrations depend on flags set by
	 * initConfigs, so this must run after init.
	 */
	private void registerEvent() {

		// An avatar change reported by another component arrives as changeAvatar, which
		// receiveEvent rebroadcasts as a local broadcast.
		AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "uc_on_change_avatar_success",
				WEIBO_COMPONENT_ID, HANDLE_CHANGE_AVATAR, true);
		AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), HANDLE_GET_MAX_DATA,
				WEIBO_COMPONENT_ID, HANDLE_GET_MAX_DATA, true);
		AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME,
				WEIBO_COMPONENT_ID, HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME, true);
		AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_GET_CACHE_INFO,
				WEIBO_COMPONENT_ID, EVENT_GET_CACHE_INFO, true);

		AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_view_type_count",
				WEIBO_COMPONENT_ID, METHOD_GET_MIC_VIEW_TYPE_COUNT, true);
		AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_view_type",
				WEIBO_COMPONENT_ID, METHOD_GET_MIC_VIEW_TYPE, true);
		AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_item_view",
				WEIBO_COMPONENT_ID, METHOD_GET_MIC_ITEM_VIEW, true);
		AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "weibo_event_get_mic_in_day",
				WEIBO_COMPONENT_ID, METHOD_GET_MIC_IN_DAY, false);
		// The idol-state handler exists only when follow groups are enabled in config.
		if(WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE){
			AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "com.nd.social.microblog.new_microblog",
					WEIBO_COMPONENT_ID, METHOS_ON_IDOL_WEIBO_STATE_CHANGE, true);
		}
		AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), "news_push_news",
				WEIBO_COMPONENT_ID, METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE, true);

		// Registered under getId(), with a handler name that matches the public appLanguageChanged
		// method.
		AppFactory.instance().registerEvent(getContext(), EVENT_APP_LANGUAGE_CHANGED, getId(), "appLanguageChanged", true);

		if (PROPERTY_WEIBO_NEWER_INTRO_ENTRANCE_SHOW) {
			AppFactory.instance().registerEvent(
					getContext(),
					"weibo_tab_badge_change",
					WEIBO_COMPONENT_ID,
					"weibo_tab_badge_change",
					true);
		}
		AppFactory.instance().registerEvent(getContext(), "android.net.conn.CONNECTIVITY_CHANGE",
				getId(), "netWorkConnection", false);

		// Push notifications reach the onPushReceive branch of receiveEvent, which hands them to
		// sendCorrectMessage.
		AppFactory.instance()
				.registerEvent(getContext(), "weibo_event_push_notification", WEIBO_COMPONENT_ID,
						"onPushReceive", false);
	}
    /**
     * Registers events, the social_weibo search provider under the weibo_portal search portal,
     * image loading and the content service, then reads the privilege layout picture JSON. When
     * sharing is enabled, share item registration is delayed three seconds.
     */
    @Override
    public void afterInitByAsyn() {
		super.afterInitByAsyn();
		registerEvent();
		SearchManager.INSTANCE.registerSearchProvider("social_weibo",
				WeiboNetSearchProvider.class);
		List<String> searchNames = new ArrayList<>();
		searchNames.add("social_weibo");
		SearchManager.INSTANCE.registerSearchPortal("weibo_portal",
				searchNames);
		ImageLoaderIniter.INSTANCE.init();
		ContentService.instance.initDentry(AppFactory.instance().getUiHandler(), SdkManager.sharedManager().getApp().getApplicationContext());
		PrivilegePictureManger.readPrivilegeLayoutPicJson();
		if (PROPERTY_WEIBO_CAN_SHARE_TO_WEIBO) {
			// Runs on the Timer's own background thread, not the main thread, and registers both
			// the share menu item and the event it fires.
			TimerTask task = new TimerTask() {
				@Override
				public void run() {
					String menuTitle = getContext().getString(R.string.weibo_module_name);
					int menu_icon = R.drawable.general_weibo_button_circle;
					SocialShareUtils.registerShareItem(getContext(), MENU_ID, R.string.weibo_module_name, menuTitle, menu_icon, EVENT_SHARE_MENU_CLICK_EVENT_NAME);
					AppFactory.instance().registerEvent(SdkManager.sharedManager().getApp(), EVENT_SHARE_MENU_CLICK_EVENT_NAME,
							WEIBO_COMPONENT_ID, METHOD_SHARE_MENU_CLICK_EVENT_NAME, true);
				}
			};
			Timer timer = new Timer();
			// 3 * 1000 ms gives a 3 second delay; a new Timer is created on each call.
			timer.schedule(task, 3*1000);
		}
		SocialLoginListenerUtils.getInstance();
	}

	/**
	 * Looks the name up in the service bean for this component's id. It returns null when the name
	 * is empty, when the config manager or bean is missing, or when the property is absent.
	 */
	private String getServerUrl(String name) {
		String serverUrl = null;

		if (!TextUtils.isEmpty(name)) {
			IConfigManager configManager = AppFactory.instance().getConfigManager();
			if (configManager != null) {
				IConfigBean moduleBean = configManager.getServiceBean(getId());
				if (moduleBean != null) {
					serverUrl = moduleBean.getProperty(name, null);
				}
			}
		}

		return serverUrl;
	}

	/**
	 * Returns the shared static list itself, so callers see later refills done by initConfigItem.
	 */
	public static List<Integer> getHotTypeList() {
		return mHotTypeList;
	}

	@Override
	public void onDestroy() {

	}

	
	/**
	 * Dispatches on the page name to start an activity, reading values from the URI's parameter
	 * map. Every exception is caught and logged, so a bad parameter does not reach the caller.
	 * Unknown names log a message and show a page-not-found toast.
	 */
	@Override
	public void goPage(Context context, PageUri pageUri) {
		String pageName = pageUri.getPageName();
		Map<String, String> param = pageUri.getParam();
		String url = pageUri.getPageUrl();
		WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName + "--url:" + url);

		try{
			if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
				WeiboActivityUtils.toMicroblogMainActivity(context, null);
			} else if (PAGE_WEIBO_SOCPE_WEIBO.equals(pageName)) {
				toScopeWeibo(context, param);
			} else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
				Intent intent = new Intent(context, MicroblogHomePageActivity.class);
				if (param != null) {
					// Long.parseLong throws NumberFormatException for both null and non-numeric
					// text, so a missing uid or "abc" both give uid 0.
					long uid = 0;
					try {
						uid = Long.parseLong(param.get(PARAM_UID));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}

					intent.putExtra(PARAM_UID, uid);
					// A scope is attached only when both scope keys are present; one key alone is
					// ignored.
					if (param.containsKey("scope_type") && param.containsKey("scope_id")) {
						MicroblogScope scope = new MicroblogScope();
						scope.scopeId = param.get("scope_id");
						scope.scopeType = param.get("scope_type");
						intent.putExtra("microblogScope", scope);
					}
					// start_time and end_time are passed as raw strings, while page_title is
					// percent-decoded first.
					intent.putExtra("start_time", param.get("start_time"));
					intent.putExtra("end_time", param.get("end_time"));
					intent.putExtra("page_title", Uri.decode(param.get("page_title")));
				}
				context.startActivity(intent);
			} else if (PAGE_WEIBO_COMPOSE.equals(pageName)) {
				// Goes through the RBAC-checked wrapper, so the compose page may not open at all.
				doHandlerPageWeiboCompose(context, param);
			} else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
				Intent intent = new Intent(context, RelationshipActivity.class);
				if(param != null){
					long uid = 0;
					try {
						uid = Long.parseLong(param.get(PARAM_UID));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					intent.putExtra(PARAM_UID, uid);
					// The "type" parameter is sent as the int extra "pos". An unparseable value
					// gives 0, and a missing key adds no extra.
					if(param.containsKey(PARAM_TYPE)){
						int type = 0;
						try {
							type = Integer.parseInt(param.get(PARAM_TYPE));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						intent.putExtra("pos", type);
					}
				}
				context.startActivity(intent);
			} else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
				Intent intent = new Intent(context, MicroblogDetailActivity.class);
				if (param != null) {
					intent.putExtra("tweet_id", param.get(PARAM_ID));
					String temp = param.get("showTaWeiboButton");
					// Without the parameter the extra is the string "false"; it stays a String,
					// not a boolean.
					if (TextUtils.isEmpty(temp)) {
						temp = "false";
					}
					intent.putExtra("showTaWeiboButton", temp);
					// bizContextId is derived from sdp-biz-type only when that key is present.
					if (param.containsKey("sdp-biz-type")) {
						String bizType = param.get("sdp-biz-type");
						String bizContextId =  WeiboUtil.getBizContextIdFromBizType(bizType);
						intent.putExtra("bizContextId", bizContextId);
					}
				}
				context.startActivity(intent);
			} else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
				Intent intent = new Intent(context, MicroblogMsgCenterActivity.class);
				context.startActivity(intent);
			} else if (PAGE_WEIBO_HOT_PAGE.equals(pageName)) {
				int type = 0;
				String scopeType = null;
				String scopeId = null;
				// The default is scope type "0" when a school scope exists and null otherwise.
				// When param is non-null, both scope values are taken from param instead, even if
				// those keys are missing.
				MicroblogScope mScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
				if(mScope == null){
					scopeType = null;
				}else{
					scopeType = "0";
				}

				if (param != null) {
					String typeStr = param.get("hotType");
					if (!TextUtils.isEmpty(typeStr)) {
						try {
							type = Integer.parseInt(typeStr);
						} catch (NumberFormatException e) {

						}
					}
					// For example, with a school scope and a param map lacking scope_type,
					// scopeType ends up null, not "0".
					scopeType = param.get("scope_type");
					scopeId = param.get("scope_id");

				}
				WeiboActivityUtils.toHotWeiboActivity(context, null, type, scopeType, scopeId);
			} else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
				Intent intent = new Intent(context,
						MicroblogTopicPartitionActivity.class);
				context.startActivity(intent);
			} else if (PAGE_WEIBO_GROUP_WEIBO_LIST.equals(pageName)) {
				// With no parameters no activity is started; the group id and decoded scope and
				// title values are all passed through.
				if (param != null) {
					String groupId = param.get("gid");
					Intent intent = new Intent(context,
							MicroblogGroupListActivity.class);
					intent.putExtra("groupid", groupId);
					intent.putExtra("scope_type", Uri.decode(param.get("scope_type")));
					intent.putExtra("scope_id", Uri.decode(param.get("scope_id")));
					intent.putExtra("page_title", Uri.decode(param.get("page_title")));
					context.startActivity(intent);
				}
			} else if (PAGE_WEIBO_MOOD.equals(pageName)) {
				// The mood page opens only when the target-day key is present; an unparseable day
				// gives 0.
				if (param != null && param.containsKey("weibo_key_target_day_in_mill")) {
					long targetDay = 0;
					try {
						targetDay = Long.parseLong(param
								.get("weibo_key_target_day_in_mill"));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					String visibleIds = param.get("visible_ids");
					MicroblogMoodActivity.start(context, targetDay, visibleIds);
				}
			} else if (PAGE_WEIBO_BESTSIGN.equals(pageName)) {
				// Both best-sign page names open the same activity with the whole parameter map.
				MicroblogBestSignActivity.start(context, param);
			} else if (PAGE_WEIBO_BESTSIGN_NEW.equals(pageName)) {
				MicroblogBestSignActivity.start(context, param);
			} else if (PAGE_WEIBO_TOPIC_LIST.equals(pageName)) {
				String topic = Uri.decode(param.get("topic"));
				String scopeType = param.get("scope_type");
				String scopeId = param.get("scope_id");
				// A scope is built only when both scope values are non-empty, and both are
				// percent-decoded.
				MicroblogScope scope = null;
				if (!TextUtils.isEmpty(scopeType)
						&& !TextUtils.isEmpty(scopeId)) {
					scope = new MicroblogScope();
					scope.scopeType = Uri.decode(scopeType);
					scope.scopeId = Uri.decode(scopeId);
				}

				// Without sdp-biz-type an empty string is passed as the biz context id.
				if (param.containsKey("sdp-biz-type")) {
					String bizType = param.get("sdp-biz-type");
					String bizContextId =  WeiboUtil.getBizContextIdFromBizType(bizType);
					WeiboActivityUtils.toHashTagsListActivity(context, topic,
							scope, bizContextId);
				} else {
					WeiboActivityUtils.toHashTagsListActivity(context, topic,
							scope, "");
				}
			} else {
				WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName + "--not found");
				SocialCommonToastUtil.display(context, R.string.weibo_page_not_found);
			}
		}catch (Exception e) {
			WeiboLogTool.e("WeiboComponent", "goPage pageName:" + pageName + "--" + e.getMessage());
		}
	}

	// Runs the compose handler through the RBAC aspect, which decides whether the body is executed
	@RbacCheckAsyn(code = "com.nd.social.weibo.createweibo_button", componentId = "com.nd.social.weibo")
	private void doHandlerPageWeiboCompose(Context context, Map<String, String> param){
		// The state array order (component, context, params, join point) is the order
		// WeiboComposeClosure.run reads back by index; reordering it breaks those casts.
		try {
			JoinPoint point = Factory.makeJP(COMPOSE_JOIN_POINT, this, this, context, param);
			RbacAspect aspect = RbacAspect.aspectOf();
			Object[] state = {this, context, param, point};
			aspect.checkRbacAsyn(new WeiboComposeClosure(state).linkClosureAndJoinPoint(69648));
		} catch (Throwable throwable) {
			// Anything thrown by the aspect call, checked or not, propagates unchanged. The throw
			// keyword only marks this path as ending, because rethrow never returns.
			throw rethrow(throwable);
		}
	}

	/**
	 * Compose body run after the RBAC check. It is static and package-visible so
	 * WeiboComposeClosure can call it, with the component supplying the context for scope lookup.
	 * Parameter text is percent-decoded before use, and the activity starts even when param is
	 * null, giving an empty compose page.
	 */
	static final void doHandlerPageWeiboComposeBody(WeiboComponent component, Context context,
			Map<String, String> param, JoinPoint point) {
		Intent intent = new Intent(context, MicroblogComposeActivity.class);
		if (param != null) {
			// Builds an organisation scope only when both scope keys exist; scope_name is decoded
			// and passed along.
			if (param.containsKey("scope_type") && param.containsKey("scope_id")) {
				MicroblogScope scope = MicroblogScopeHelper.getWeiboOrgScope(component.getContext(),
						param.get("scope_id"), param.get("scope_type"),
						Uri.decode(param.get("scope_name")));
				intent.putExtra("microblogScope", scope);
			}
			String webUrl = param.get("web_url");
			String source = param.get("source");
			String title = param.get("title");
			// Collects the text used for a shared link or as fallback content, starting with the
			// decoded title.
			StringBuilder contentSb = new StringBuilder();
			if (!TextUtils.isEmpty(title)) {
				title = Uri.decode(title);
				contentSb.append(title);
			}
			if (!TextUtils.isEmpty(webUrl)) {
				webUrl = Uri.decode(webUrl);
			}
			if (!TextUtils.isEmpty(source)) {
				source = Uri.decode(source);
			}
			String inputContent = param.get("content");
			if (!TextUtils.isEmpty(inputContent)) {
				inputContent = Uri.decode(inputContent);
			}
			if (WeiboUtil.isValidUrl(webUrl)) {
				SharedLinkInfo linkInfo = new SharedLinkInfo();
				linkInfo.shareFrom = source;
				linkInfo.webUrl = webUrl;
				String cmpUrl = param.get("component_url");
				if (!TextUtils.isEmpty(cmpUrl)) {
					cmpUrl = Uri.decode(cmpUrl);
				}
				// component_url is kept only when the framework accepts it as a page URL;
				// otherwise the web URL doubles as the component URL.
				if (AppFactory.instance().getIApfPage().isValidPageUrl(new PageUri(cmpUrl))) {
					linkInfo.componentUrl = cmpUrl;
				} else {
					linkInfo.componentUrl = webUrl;
				}
				contentSb.append(" ").append(webUrl);
				if (!TextUtils.isEmpty(source)) {
					contentSb.append(" ").append(source);
				}
				linkInfo.originSharedContent = contentSb.toString();
				if (!TextUtils.isEmpty(title)) {
					linkInfo.sharedContent = title;
				} else {
					// Without a title, the link card shows the localized default share text.
					linkInfo.sharedContent = context.getString(R.string.weibo_default_share_link);
				}
				String image = param.get("image");
				if (!TextUtils.isEmpty(image)) {
					linkInfo.imageDentryId = Uri.decode(image);
				}
				intent.putExtra("share_link_info", linkInfo);
				// In the link branch the content extra is set even when no content parameter was
				// given.
				intent.putExtra("content", inputContent);
			} else if (!TextUtils.isEmpty(inputContent)) {
				intent.putExtra("content", inputContent);
			} else if (!TextUtils.isEmpty(contentSb)) {
				if (!TextUtils.isEmpty(source)) {
					contentSb.append(source);
				}
				intent.putExtra("content", contentSb.toString());
			}
		}
		// In the last branch, title "Hi" and source "app" give content "Hiapp", because the source
		// is appended with no separator.
		context.startActivity(intent);
	}

	/**
	 * Builds the scope from the whole parameter map and hands both the scope and the map to the
	 * open-component activity.
	 */
	private void toScopeWeibo(Context context, Map<String, String> param){
		MicroblogScope scope = MicroblogScopeHelper.getWeiboOrgScope(context, param, true);
		WeiboActivityUtils.toMicroblogOpenCmpActivity(context, scope, param);
	}

	/**
	 * Returns a wrapper naming the activity class, for embedding rather than starting it; it
	 * covers fewer page names than goPage. Unknown names give null, and every non-null result gets
	 * the is_first_grade_page marker.
	 */
	@Override
	public PageWrapper getPage(Context context, PageUri pageUri) {

		PageWrapper result = null;
		String pageName = pageUri.getPageName();
		WeiboLogTool.d("WeiboComponent", "goPage pageName:" + pageName);
		Map<String, String> param = pageUri.getParam();
		if (PAGE_WEIBO_SQUARE_LIST.equals(pageName)) {
			result = new PageWrapper(MicroblogMainActivity.class.getName());
		} else if (PAGE_WEIBO_HOME_PAGE.equals(pageName)) {
			result = new PageWrapper(MicroblogHomePageActivity.class.getName());
			if (param != null && param.containsKey(PARAM_UID)) {
				result.setParam(PARAM_UID, param.get(PARAM_UID));
			}
		} else if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
			result = new PageWrapper(RelationshipActivity.class.getName());
			if (param != null) {
				if (param.containsKey(PARAM_UID)) {
					result.setParam(PARAM_UID, param.get(PARAM_UID));
				}

				if (param.containsKey(PARAM_TYPE)) {
					// Unlike goPage, "type" is forwarded as the string parameter "pos" without
					// parsing.
					result.setParam(PARAM_POS, param.get(PARAM_TYPE));
				}
			}
		} else if (PAGE_WEIBO_DETAIL_PAGE.equals(pageName)) {
			result = new PageWrapper(MicroblogDetailActivity.class.getName());
			if (param != null && param.containsKey(PARAM_ID)) {
				result.setParam("tweet_id", param.get(PARAM_ID));
			}
		} else if (PAGE_WEIBO_MESSAGE_BOX_PAGE.equals(pageName)) {
			result = new PageWrapper(
					MicroblogMsgCenterActivity.class.getName());
		} else if (PAGE_WEIBO_TOPIC_PARTITION.equals(pageName)) {
			result = new PageWrapper(
					MicroblogTopicPartitionActivity.class.getName());
		} else {
			WeiboLogTool.d("WeiboComponent", "getPage pageName:" + pageName + "--not found");
		}

		// The marker is added only after a page was matched, so a null result stays null.
		if (result != null) {
			result.setParam("is_first_grade_page", "is_first_grade_page");
		}

		return result;
	}

	/**
	 * Only the relation page is handled; other names are silently ignored, and a null callback is
	 * logged without doing anything. The intent always carries IS_SELECT_MODE true.
	 */
	@Override
	public void goPageForResult(PageUri pageUri, ICallBackListener iCallback) {
		if (iCallback == null) {
			WeiboLogTool.e("WeiboComponent", "goPageForResult ICallBackListener null");
		} else {
			String pageName = pageUri.getPageName();
			WeiboLogTool.d("WeiboComponent", "goPageForResult pageName:" + pageName);
			Map<String, String> param = pageUri.getParam();
			if (PAGE_WEIBO_RELATION_PAGE.equals(pageName)) {
				Intent intent = new Intent(getContext(), RelationshipActivity.class);
				if(param != null){
					long uid = 0;
					try {
						uid = Long.parseLong(param.get(PARAM_UID));
					} catch (NumberFormatException e) {
						e.printStackTrace();
					}
					intent.putExtra(PARAM_UID, uid);
					if(param.containsKey(PARAM_TYPE)){
						int type = 0;
						try {
							type = Integer.parseInt(param.get(PARAM_TYPE));
						} catch (NumberFormatException e) {
							e.printStackTrace();
						}
						intent.putExtra("pos", type);
					}
				}
				intent.putExtra("IS_SELECT_MODE",true);
				// Started from the callback's activity with its request code, so the result
				// returns to that activity even though the intent was built with the component's
				// context.
				iCallback.getActivityContext().startActivityForResult(intent, iCallback.getRequestCode());
			}
		}
	}

	/**
	 * params' uid must be boxed as a Long, because an Integer throws ClassCastException, which
	 * this method does not catch. It returns result true after the follow call, and false for null
	 * params or a DaoException.
	 */
	public MapScriptable follow(MapScriptable params){

		WeiboLogTool.d("WeiboComponent", "invoke follow method");
		MapScriptable result = new MapScriptable( );

		try {
			if((params != null) ) {
				long virtualOrgId =GlobalSetting.getVirtualOrgId();
				long virtualVOrgId =GlobalSetting.getVirtualVOrgId();
				// The follow call uses the current virtual org ids from GlobalSetting, not values
				// from params.
				long follow_uid = (long) params.get("uid");
				MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().followUser(follow_uid,virtualOrgId,virtualVOrgId);
				result.put("result",true);
			}else{
				result.put("result",false);
			}
		} catch (DaoException e) {
			e.printStackTrace();
			result.put("result",false);
		}

		return result;
	}
	/**
	 * Mirror of follow for unfollowing: same Long uid requirement, virtual org ids and true/false
	 * result rules.
	 */
	public MapScriptable unFollow(MapScriptable userInfo){
		WeiboLogTool.d("WeiboComponent", "invoke unFollow method");
		MapScriptable result = new MapScriptable( );
		try {
			if(userInfo != null) {
				long virtualOrgId =GlobalSetting.getVirtualOrgId();
				long virtualVOrgId =GlobalSetting.getVirtualVOrgId();
				long unfollow_uid = (long) userInfo.get("uid");
				MicroblogServiceFactory.INSTANCE.getMicroblogFriendshipService().unFollowUser(unfollow_uid,virtualOrgId,virtualVOrgId);
				result.put("result",true);
			}else{
				result.put("result",false);
			}
		} catch (DaoException e) {
			e.printStackTrace();
			result.put("result",false);
		}

		return  result;
	}
	/**
	 * Returns null at once and does the posting on a new thread, so the caller gets no success or
	 * failure result. The thread builds the link info, resolves an image, builds the microblog and
	 * post parameters, broadcasts a local microblog and starts the post service.
	 */
	public MapScriptable method_share_to_weibo(final MapScriptable params){
		new Thread(new Runnable() {

			@Override
			public void run() {

				String shareTitle = (String) params.get("shareTitle");
				String shareImgURL = (String) params.get("shareImgURL");
				String shareImgDentryId = (String) params.get("shareImgDentryId");
				String shareJumpWebURL = (String) params.get("shareJumpWebURL");
				String shareJumpCmpURL = (String) params.get("shareJumpCmpURL");
				String inputContent =(String) params.get("inputContent");
				// An empty input is replaced by the localized default share text.
				if(utils.StringUtils.isEmpty(inputContent)){
					inputContent = getContext().getResources().getString(R.string.weibo_share_not_input);
				}
				String share_bizContextId = "";
				// shareAddition must be a Map of strings; only its bizContextId is used, and it
				// defaults to "".
				if (params.get("shareAddition") != null) {
					Map<String, String> shareAdditionMap = (Map<String, String>) params.get("shareAddition");
					share_bizContextId = shareAdditionMap.get("bizContextId");
				}
				SharedLinkInfo shareLinkInfo = new SharedLinkInfo();
				shareLinkInfo.componentUrl = shareJumpCmpURL;
				shareLinkInfo.inputContent = inputContent;
				shareLinkInfo.webUrl = shareJumpWebURL;
				shareLinkInfo.sharedContent = shareTitle;
				// A dentry id wins over an image URL. With a URL, an invalid URL or a null upload
				// result abandons the whole share, while a DaoException is logged and the share
				// continues without an image.
				if (!utils.StringUtils.isEmpty(shareImgDentryId)) {
					shareLinkInfo.imageDentryId = shareImgDentryId;
				} else if (!utils.StringUtils.isEmpty(shareImgURL)) {
					try {
						// Only the image URL is checked here; the link and component URLs are used
						// as given.
						if (!WeiboUtil.isValidUrl(shareImgURL)) {
							WeiboLogTool.e("MicroblogReceiveShare", "shareImgURL is not a valid http url");
							return;
						}
						String saveFilePath = MicroblogUploadCom.downloadAndSavePic(shareImgURL);
						if (TextUtils.isEmpty(saveFilePath)) {
							WeiboLogTool.e("MicroblogReceiveShare", "save pic failed");
						}
						MicroblogUploadCom uploadCom = new MicroblogUploadCom();
						String[] strs = uploadCom.uploadImage(saveFilePath, GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
						if (strs == null) {
							WeiboLogTool.e("MicroblogReceiveShare", "receive share uploadImage result is null");
							return;
						}
						// The first element of the upload result is used as the image file id.
						String fileId = strs[0];
						if (!TextUtils.isEmpty(fileId)) {
							shareLinkInfo.imageDentryId = fileId;
						}
					} catch (DaoException e) {
						e.printStackTrace();
					}
				}
				String shareContent =inputContent + " "+ shareJumpWebURL;
				MicroblogInfoExt info = new MicroblogInfoExt();
				info.setArticle(shareContent);
				info.setContent(WeiboUtil.processLongTweet(shareContent));
				info.setUser(UserExt.getCurMicroblogUser());
				info.setUid(GlobalSetting.getUid());
				info.setRootStatus(0);
				info.setSharedLinkInfo(shareLinkInfo);
				info.setmDisplayName(GlobalSetting.getCurrentUserDisplayName());
				PostParam param = new PostParam();
				param.setBizContextId(share_bizContextId);
				param.setIsNeedForwardBroadcast(false);
				param.setContent(shareContent);
				param.setLocalCreateAt(System.currentTimeMillis());
				// Target scopes are the school scope when one exists, plus either the virtual org
				// item or the public scope titled with the localized public title, so the list has
				// one or two entries.
				List<MicroblogScope > tmpList = new ArrayList<MicroblogScope>();
				MicroblogScope mDefaultScope = MicroblogScopeHelper.getMySchoolScope(SquareMenuManager.INSTANCE.getSquareItemList());
				if(mDefaultScope!=null){
					tmpList.add(mDefaultScope);
				}
				// Exactly one of the virtual org item or the public scope is added, depending on
				// GlobalSetting.isInVirtualOrg.
				if(GlobalSetting.isInVirtualOrg()){
					mDefaultScope = MicroblogScopeHelper.getVirtualOrgItem(getContext());
					tmpList.add(mDefaultScope);
				}else{
					mDefaultScope = MicroblogScopeHelper.getPublicScope();
					mDefaultScope.scopeName = MicroblogScopeHelper.getPublicTitle(getContext());
					tmpList.add(mDefaultScope);
				}
				param.setPostType(0);
				JSONObject json = null;
				// When the link info produces JSON, it is wrapped as {"share": ...} and stored on
				// both the post parameters and the microblog.
				json = shareLinkInfo.toJSONObject(inputContent);
				if (json != null) {
					try {
						JSONObject addition = new JSONObject();
						addition.put("share", json);
						param.setAdditionJson(addition.toString());
						info.setAddition(addition.toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				WeiboJsonUtil.addDisplayNameToAddition(param, GlobalSetting.getCurrentUserDisplayName());
				// The root status copy carries the same addition with the NORMAL state.
				MicroblogInfoExt rootStatus = new MicroblogInfoExt();
				rootStatus.setStatus(MicroblogInfoExt.MicroblogState.NORMAL.getState());
				rootStatus.setAddition(info.getAddition());
				info.setMicroblogRootExt(rootStatus);
				info.setPostParam(param);

				// The local broadcast and the post service get the same microblog, parameters and
				// scope list, with the broadcast sent first.
				BroadcastHelper.sendAddLocalMicroblogBroadcast(getContext(), info,
						tmpList, share_bizContextId);
				WeiboActivityUtils.startPostService(getContext(),
						param, tmpList, info);
			}
		}).start();
		return null;
	}

	/**
	 * Reruns init so config-driven flags and menus are rebuilt for the new language, then resets
	 * and refreshes the square menu. It returns no result.
	 */
	public MapScriptable appLanguageChanged(Context context, MapScriptable params) {
		init();

		SquareMenuManager.INSTANCE.reset();
		SquareMenuManager.INSTANCE.refreshMenuList(false);
		return null;
	}

	@Override
	public void onNetWorkChange(MapScriptable params) {
		// key_is_network_connection must hold a Boolean. Only when it is true does
		// AutoPostWeiboManager's failed-post run start.
		if(params != null && (boolean)params.get("key_is_network_connection")){
			AutoPostWeiboManager.getInstantce()
					.startAutoPostFailedWeibo(getContext());
		}
	}

	/**
	 * Dispatches on the handler name. Branches that build a result return it directly, while the
	 * others fall through to super.receiveEvent. Any exception is logged and control still reaches
	 * super.
	 */
	@Override
	protected MapScriptable receiveEvent(Context context, String path, MapScriptable params) {
		WeiboLogTool.d("WeiboComponent", "receiveEvent: methodName:" + path);
		try {
			if ("goPersonHomePage".equals(path)) {
				Intent intent = new Intent(context,MicroblogHomePageActivity.class);
				if(params != null){
					// uid must be a boxed Long; with null params the activity opens without a uid
					// extra.
					intent.putExtra(PARAM_UID, (long) params.get(PARAM_UID));
				}
				context.startActivity(intent);
			} else if (HANDLE_CHANGE_AVATAR.equals(path)) {
				Intent intent = new Intent(
						"com.nd.android.weiboui.changeAvatar");
				LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
			} else if (path.equals("event_appsetting_get_cache_info")) {
				// The reply holds one image cache entry shaped as [{"type": TYPE_IMAGE, "paths":
				// [cache dir]}] under cache_info.
				CacheItem cacheItem = new CacheItem(TYPE_IMAGE, GlobalSetting.getCacheImageFilePath().toString());
				List<CacheItem> arrayList = new ArrayList<CacheItem>();
				arrayList.add(cacheItem);

				JSONObject json = null;
				JSONArray jsonArray = new JSONArray();
				int jsonArraySize = arrayList.size();
				for (int i = 0; i < jsonArraySize; i++) {
					json = new JSONObject();
					json.put("type", arrayList.get(i).type);

					JSONArray pathJsonArray = new JSONArray();
					List<String> tempList = arrayList.get(i).path;
					int tempListSize = tempList.size();
					for (int m = 0; m < tempListSize; m++) {
						pathJsonArray.put(tempList.get(m));
					}
					json.put("paths", pathJsonArray);
					jsonArray.put(json);
				}

				MapScriptable temp = new MapScriptable();
				temp.put("cache_info", jsonArray);
				return temp;
			} else if (HANDLE_GET_MAX_DATA.equals(path)) {
				MapScriptable result = new MapScriptable<>();
				long maxTweetId = WeiboSpHelper.getLongPreference(context,
						"max_weibo_mid",
						true);
				String strMaxTimeId = "";
				// A stored id of 0 or less gives an empty string, while 1234 gives "1234".
				if(maxTweetId > 0){
					strMaxTimeId = String.valueOf(maxTweetId);
				}
				result.put(HANDLE_GET_MAX_DATA_KEY, strMaxTimeId);

				return result;
			} else if (HANDLE_TOPIC_PARTITION_GET_LAST_SYNC_TIME.equals(path)){
				MapScriptable result = new MapScriptable<>();
				long lastSyncTime = WeiboSpHelper.getLongPreference(context,
						"microblog_topicsPartition_last_sync_time",
						true);
				// Unlike the max-data reply, a missing or non-positive time gives "0", and the
				// reply reuses the max_data key.
				String strMaxTimeId = "0";
				if(lastSyncTime > 0){
					strMaxTimeId = String.valueOf(lastSyncTime);
				}
				result.put(HANDLE_GET_MAX_DATA_KEY, strMaxTimeId);

				return result;
			}else if (METHOD_GET_MIC_ITEM_VIEW.equals(path)) {
				MapScriptable result = getMicItemView(context, params);
				return result;
			} else if (METHOD_GET_MIC_IN_DAY.equals(path)) {
				MapScriptable result = getMicInDay(params);
				return result;
			} else if (METHOD_GET_MIC_VIEW_TYPE.equals(path)) {
				MapScriptable result = getMicItemViewType(context, params);
				return result;
			} else if (METHOD_GET_MIC_VIEW_TYPE_COUNT.equals(path)) {
				MapScriptable result = new MapScriptable<>();
				// A fixed count of 12 is reported as the number of item view types.
				result.put("weibo_key_mic_view_type_count", 12);
				return result;
			} else if (METHOS_ON_IDOL_WEIBO_STATE_CHANGE.equals(path)) {
				Logger.i(TAG,"收到明星动态推送消息");
				TabBadgeManager.updateDynameicStateChange();
			} else if (METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE.equals(path)) {
				Logger.i(TAG,"收到新闻推送消息");
				// Updates the tab badge from the push parameters, then posts an EventBus event
				// named after this handler.
				TabBadgeManager.updateNewsStatusChange(params);
				EventBus.postEvent(METHOD_ON_IDOL_WEIBO_NEWS_COUNT_CHANGE);
			}else if("weibo_tab_badge_change".equals(path)){
				TabBadgeManager.upadateEntranceViewStatusChange(params);
			}else if ("onPushReceive".equals(path)) {
				Log.d(TAG,"收到@我的、点赞、评论推送消息");
				// The push payload's content is parsed and turned into a local unread broadcast.
				sendCorrectMessage(params);
			}
		} catch (Exception e) {
			WeiboLogTool.e("WeiboComponent", "receiveEvent: " + e.getMessage());
		}

		// Branches that did not return, including ones that threw, end here with the base
		// handling.
		return super.receiveEvent(context, path, params);
	}

	/**
	 * Maps the push category and user type to a pushunread value and broadcasts it. Nothing is
	 * sent when parsing fails, when either field is empty, or when the category is unknown.
	 */
	private void sendCorrectMessage(MapScriptable params) {
		Intent msg = new Intent("com.nd.android.weibo.wb_push_unread_msg");
		PushDataContentInfo pushInfo = WeiboJsonUtil.parsePushDataContent(String.valueOf(params.get("content")));
		if (pushInfo != null) {
			String category = pushInfo.getCategory();
			String userType = pushInfo.getUserType();
			if (!TextUtils.isEmpty(category) && !TextUtils.isEmpty(userType)) {
				switch (category) {
					case "MICROBLOG":
						// MICROBLOG with at_users gives at_object; otherwise it falls through, so
						// MICROBLOG with root_users gives comment and any other user type gives
						// at_comment. MICROBLOG_PRAISE always gives praise.
						if (userType.equals("at_users")) {
							putNeedAddProperty(msg, "at_object");
							break;
						}
						// other microblog pushes are handled like comment pushes
					case "MICROBLOG_COMMENT":
						if (userType.equals("root_users")) {
							putNeedAddProperty(msg, "comment");
						} else {
							putNeedAddProperty(msg, "at_comment");
						}
						break;
					case "MICROBLOG_PRAISE":
						putNeedAddProperty(msg, "praise");
						break;
				}
			}
		}
	}

	/**
	 * The only place the broadcast is sent, so the intent goes out only when a category matched.
	 */
	private void putNeedAddProperty(Intent msg, String needAdd) {
		msg.putExtra("pushunread", needAdd);
		LocalBroadcastManager.getInstance(getContext()).sendBroadcast(msg);
	}

	/**
	 * Fills counters and favourite data into the list items in place, using the microblog ids
	 * collected in the option. It does nothing for a null option, a null or empty list, or an
	 * empty id list, and each part runs only when its async flag is set.
	 */
	private void getExtInfoForMicList(MicroblogInfoExtList mikList,
									  ObjectExtOption option) {
		if (option != null && mikList != null && mikList.getItems() != null
				&& !mikList.getItems().isEmpty()) {
			List<MicroblogInfoExt> mikLists = mikList.getItems();

			if ((option.getMicroblogIdList() != null)
					&& !option.getMicroblogIdList().isEmpty()) {
				if (option.isAsyncGetCountInfo()) {
					CmtIrtObjectCounterList objectCounterList = ObjectExtProxy
							.getMicroblogInfoListCounterById(
									option.getMicroblogIdList(),
									"");

					ObjectExtProxy.setMicroblogInfoListCounter(objectCounterList,
							mikLists);
				}

				if (option.isAsyncGetFavInfo()) {
					HashMap<String, FavoriteInfo> favInfoList = null;
					// In guest mode no favourites are fetched and a null map is passed on.
					if (!GlobalSetting.isGuestMode()) {
						favInfoList = CallOtherBridge
								.getFavoriteInfoList(option
										.getMicroblogIdList());
					}

					ObjectExtProxy.setMicroblogInfoListFavCounter(
							favInfoList, mikLists);

				}
			}
		}
	}

	/**
	 * Loads up to weibo_key_mic_num microblogs for the target day; the count must be boxed as an
	 * Integer and the day as a Long. When both are present, weibo_event_push_mic_list fires twice:
	 * first with the plain list, then after counters, favourites and rewards are filled in.
	 * Otherwise it fires once with a null map and returns null.
	 */
	public MapScriptable getMicInDay(final MapScriptable params) {
		int size;
		MapScriptable result = null;

		if (params != null
				&& params.containsKey("weibo_key_mic_num")
				&& params.containsKey("weibo_key_target_day_in_mill")) {
			size = (Integer) params.get("weibo_key_mic_num");
			long targetDayInMil = (Long) params
					.get("weibo_key_target_day_in_mill");

			MicroblogInfoExtList mikInfoExtList = null;
			// The list request queues the microblog ids in this option for the counters and
			// favourites fetched below.
			ObjectExtOption objectOption = ObjectExtOption.buildMicroblogListOption();
			ListTaskParam listTaskParam = new ListTaskParam();
			listTaskParam.targetDayInMil = targetDayInMil;
			try {
				mikInfoExtList = MicroblogManager.INSTANCE.getMBTimeLineService().getMicroblogListByType(
						listTaskParam, 0L, Long.MAX_VALUE, -1L, size,
						objectOption, -1, -1);
			} catch (DaoException e) {
				e.printStackTrace();
			}
			String microblogArrayJson = WeiboJsonUtil.getMicArrayJsonForExternal(mikInfoExtList);

			// A DaoException leaves the list null, and the JSON conversion still runs on it.
			result = new MapScriptable<>();
			result.put("weibo_key_mic_array_json", microblogArrayJson);
			result.put("weibo_key_target_day_in_mill", targetDayInMil);

			// This first trigger sends the list before the extra lookups below, which may take
			// longer.
			AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
					"weibo_event_push_mic_list", result);

			getExtInfoForMicList(mikInfoExtList, objectOption);
			if (mikInfoExtList != null && RewardManager.INSTANCE.isRewardSupported()){
				RewardManager.getRewardInfo(mikInfoExtList.getItems());
			}

			// The JSON is rebuilt after enrichment and written into the same map that was sent in
			// the first trigger.
			microblogArrayJson = WeiboJsonUtil
					.getMicArrayJsonForExternal(mikInfoExtList);
			result.put("weibo_key_mic_array_json", microblogArrayJson);
		}

		// When params were valid this sends the enriched map; otherwise it sends null.
		AppFactory.instance().triggerEvent(AppFactory.instance().getApplicationContext(),
				"weibo_event_push_mic_list", result);

		return result;
	}

	/**
	 * Rebuilds the microblog from its id and JSON data and asks MicroblogViewFactory for its view
	 * type. It returns null when either key is missing.
	 */
	private MapScriptable getMicItemViewType(Context context, MapScriptable params) throws ResourceException {
		MapScriptable result = null;

		if (params != null && params.containsKey("weibo_key_mic_data")
				&& params.containsKey("weibo_key_mic_id")) {
			result = new MapScriptable();
			String microblogdata = (String) params.get("weibo_key_mic_data");
			String microblogID = (String) params.get("weibo_key_mic_id");
			MicroblogInfoExt microblogInfo = WeiboJsonUtil
					.getMicExtBean(microblogID, microblogdata);
			int viewType = MicroblogViewFactory.getMicroblogViewType(microblogInfo);
			result.put("weibo_key_mic_view_type", viewType);
		}
		return result;
	}

	/**
	 * Builds or reuses a list item view for one microblog using the mood-list view config. It
	 * returns null when a key is missing or no view is produced.
	 */
	private MapScriptable getMicItemView(Context context, MapScriptable params) throws ResourceException {
		MapScriptable result = null;
		if (params != null && params.containsKey("weibo_key_mic_data")
				&& params.containsKey("weibo_key_mic_id")) {
			result = new MapScriptable();
			String microblogdata = (String) params.get("weibo_key_mic_data");
			String microblogID = (String) params.get("weibo_key_mic_id");
			// A previously returned view may be passed back here for reuse.
			Object viewObject = params.get("weibo_key_item_view");
			MicroblogInfoExt microblogInfo = WeiboJsonUtil
					.getMicExtBean(microblogID, microblogdata);
			View convertView = WeiboUtil.getWeiboView(context, microblogInfo,
					viewObject, false, ViewConfig.createMoodListConfig(false, true, true));
			if (convertView != null) {
				result.put("weibo_key_item_view", convertView);
				return result;
			}

		}
		return null;
	}

	/**
	 * Clears the cached scopes at once, then loads the permission config and user info on a
	 * background thread. After that it notifies login listeners, reloads privilege configs, loads
	 * friendships and starts the failed-post run, without waiting for the thread.
	 */
	@Override
	public void loginEvent(MapScriptable param) {
		// Cleared before anything else, so scope lookups after login cannot return the previous
		// user's scopes.
		MicroblogScopeHelper.clear();
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					PermissionConfigInfo.getFromSharedPreference(getContext());
					UserExt.getUserFromUc(GlobalSetting.getUid(), false);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();

		SocialLoginListenerUtils.getInstance().notifyLoginSuccess("weibo_login_filter");

		PrivilegeManager.getPrivilegeConfig(true);
		PrivilegePictureManger.getPrivilegePictureConfig(true);

		FriendshipUserManager.Instance.loadData(null);
		FriendshipUserManager.Instance.addIMFriendObserver();

		AutoPostWeiboManager.getInstantce().startAutoPostFailedWeibo(getContext());

	}

	/**
	 * Clears per-user state so the next login starts fresh: comment drafts, open activities,
	 * friendship provider and cache, local microblogs, scopes, square menu, tab badge state and
	 * the privilege and privacy managers.
	 */
	@Override
	public void logOutEvent(MapScriptable param) {
		super.logOutEvent(param);
		WeiboLogTool.d("WeiboComponent", "logOutEvent: ");

		DraftManager.clearCommentDrafts();

		StackManager.closeActivities();

		FriendshipUserManager.Instance.removeProvider();

		LocalMicroblogManager.clear();

		// The shared permission config is dropped along with the other per-user state.
		GlobalSetting.sPermissionConfig = null;

		MicroblogScopeHelper.clear();

		SquareMenuManager.INSTANCE.reset();

		TabBadgeManager.disMissWeiboDynamicState();

		FriendshipUserManager.Instance.clearMemoryCache();

		PrivilegeManager.reset();
		PrivacyManager.reset();
		PrivilegePictureManger.reset();
	}

	/**
	 * One cache-info entry: a type code and its directories; the constructor starts with a single
	 * path.
	 */
	private static class CacheItem {
		public int type;
		public List<String> path;

		public CacheItem(int type, String path) {
			super();
			this.type = type;
			this.path = new ArrayList<String>();
			this.path.add(path);
		}
	}

	/**
	 * Null before afterInit runs or when the service property is missing.
	 */
	public static String getCsDownloadServiceName() {
		return sCsDownloadServiceName;
	}

	// Rethrows any throwable without wrapping it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so checked throwables pass without being declared.
		// The RuntimeException return type only lets callers write throw rethrow(...).
		throw (T) thrown;
	}
}
