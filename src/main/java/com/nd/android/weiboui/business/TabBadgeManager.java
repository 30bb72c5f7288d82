package com.nd.android.weiboui.business;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 微博主tab 页底部提示红点业务管理
 */
public class TabBadgeManager {


    public static final String WEIBO_TAB_BADGE_CHANGE = "weibo_tab_badge_change";
    public static final String HANDLER_BADGET_CHANGE_EVENT = "handler_badget_change_event";
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM = "key_handler_badget_change_event_param";
    //表明业务
    public static final String KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME = "key_handler_badget_change_event_param_page_name";
    private static final String TAG = TabBadgeManager.class.getSimpleName();

    public static int WEIBO_DYNAMEIC_STATE_COUNT = 0;
    public static int WEIBO_NEWS_COUNT = 0;
    //广场tab页的红点

    public static boolean mIsEntranceShowBadge = false;

    /**
     * The badge visibility is computed from all three sources together. The message is a single
     * space, so the badge shows as a dot with no count.
     */
    public static void refreshTabBadgetState(Context context) {

        MapScriptable para = new MapScriptable();
        BadgetStatus status = new BadgetStatus();
        if (isInWeiboTabShowBadge()) {
            status.setMessage(" ");
            status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
            status.setIsVisible(true);
        }else {
            status.setIsVisible(false);
        }
        para.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM, status);
        // The page name tells the listener which tab's badge this event is for.
        para.put(KEY_HANDLER_BADGET_CHANGE_EVENT_PARAM_PAGE_NAME, "weiboSquareList");
        // 触发显示控件
        AppFactory.instance().triggerEvent(GlobalSetting.applicationContext, HANDLER_BADGET_CHANGE_EVENT, para);
    }

    /**
     * 清除微博动态 badget 状态
     */
    public static void disMissWeiboDynamicState() {
        // The dynamic count is cleared only when follow groups are enabled. Otherwise the dynamic
        // badge stays until the app restarts.
        if(WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE){
            WEIBO_DYNAMEIC_STATE_COUNT = 0;
            refreshTabBadgetState(GlobalSetting.applicationContext);
        }
    }

    public static void updateDynameicStateChange() {
        WEIBO_DYNAMEIC_STATE_COUNT++;
        refreshTabBadgetState(GlobalSetting.applicationContext);
    }


    /**
     * Adds the length of the "news" JSON array to the running count. A missing or non-string value
     * leaves an empty string, which makes the JSONArray constructor throw JSONException.
     */
    public static void updateNewsStatusChange(MapScriptable param) throws JSONException {
        if (param == null) {
            return;
        }

        String newsArray = "";
        try {
            newsArray = (String) param.get("news");
        } catch (Exception e) {
            e.printStackTrace();
        }

        JSONArray jsonArray = new JSONArray(newsArray);

        WEIBO_NEWS_COUNT += jsonArray.length();

        refreshTabBadgetState(GlobalSetting.applicationContext);
    }

    /**
     * Accepts unread_message as either a String or an Integer. Any other type, or a missing value,
     * counts as 0 and hides the entrance badge.
     */
    public static void upadateEntranceViewStatusChange(MapScriptable param) {
        if (param == null) {
            return;
        }
        int number = 0;
        try {
            Object success1 = param.get("unread_message");
            if (success1 instanceof String) {
                number = StringUtils.stringToInt((String) success1);
            } else if (success1 instanceof Integer) {
                number = (int) success1;
            } else {
                Logger.e(TAG, "only support String and Integer!");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (number > 0) {
            mIsEntranceShowBadge = true;
        } else {
            mIsEntranceShowBadge = false;
        }

        refreshTabBadgetState(GlobalSetting.applicationContext);

    }

    /**
     * News counts raise the badge only when the square view and news config are both on. The
     * dynamic count and entrance flag raise it on their own.
     */
    public static boolean isInWeiboTabShowBadge() {
        return (WEIBO_DYNAMEIC_STATE_COUNT > 0) ||
                (WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW && WeiboComponent.CONFIGNEWS && WEIBO_NEWS_COUNT > 0) ||
                mIsEntranceShowBadge;
    }
}
