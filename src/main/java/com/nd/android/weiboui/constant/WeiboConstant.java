/*
 * Shared constants for the weibo UI: event names and bundle keys, reward type codes, search IDs,
 * sort directions, and menu keys grouped into nested classes. Every value is a static final
 * compile-time constant, so it is copied into every class that reads it, which must be recompiled
 * after any change. Names repeat across nested classes with different values:
 * WEIBO_CMMENT_MENU.COMMENT is "reply" while WEIBO_BOTTOM_MENU.COMMENT and
 * WEIBO_PUSH_UNREAD_MENU.COMMENT are "comment", so always qualify by class. The class holds no
 * state and needs no call order.
 */
package com.nd.android.weiboui.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Read through the class name; an instance holds nothing, since only static fields and nested
 * classes are declared.
 */
public class WeiboConstant {

    /**
     * Business type value; upper case, unlike the lowercase event names in this class.
     */
    public static final String BIZ_TYPE = "MICROBLOG";

    /**
     * Holds the same "asc" text as SORT_DIRECTION_ASC below, so the two compare equal.
     */
    public static final String ASC = "asc";

    public static final String DISPLAY_NAME = "display_name";

    /**
     * webp支持系统版本
     */
    public static final String WEBP_ANDROID_SYSTEM_VERSION = "4.2.1";

    /**
     * 通知
     */
    public static final String WEIBO_EVENT_PUSH_MIC_LIST = "weibo_event_push_mic_list";
    /**
     * Unlike the snake_case event names around it, this value is a dotted name.
     */
    public static final String WEIBO_EVENT_PUSH_IDOL_STATE_CHANGE = "com.nd.social.microblog.new_microblog";
    // 获取MicBlog的状态值
    public static final String WEIBO_EVENT_PUSH_STATE_CHANGED = "weibo_event_push_state_changed";
    /**
     * Bundle keys for a post's id and state; the last two keys below are a visible/invisible pair.
     */
    public static final String WEIBO_KEY_MIC_ID = "weibo_key_mic_id";
    public static final String WEIBO_KEY_MIC_STATE = "weibo_key_mic_state";
    public static final String WEIBO_KEY_MIC_STATE_VISIBLE = "weibo_key_mic_state_visible";
    public static final String WEIBO_KEY_MIC_STATE_INVISIBLE = "weibo_key_mic_state_invisible";

    /**
     * 用户看过微博条数
     */
    public static final String WEIBO_EVENT_GET_MIC_IN_DAY = "weibo_event_get_mic_in_day";
    /**
     * Key names used with WEIBO_EVENT_GET_MIC_IN_DAY; the ids key lacks the weibo_key_ prefix its
     * sibling has.
     */
    public static final String WEIBO_KEY_TARGET_DAY_IN_MILL = "weibo_key_target_day_in_mill";
    public static final String WEIBO_KEY_TARGET_DAY_VISIBLE_IDS = "visible_ids";

    /*
     * 微博打赏
     */
    public static final String PRAISE_USER_LIST_PARAMS_KEY = "object_ids";
    /**
     * SECRET_TYPE_ codes: 0 and 1 are the two choices, while -1 lies outside both and marks that
     * none was picked.
     */
    public static final int SECRET_TYPE_REWARD = 0;   //打赏
    public static final int SECRET_TYPE_FOLLOW = 1;   //拥抱
    public static final int SECRET_TYPE_NO_CHOOSE = -1;
    /**
     * Stored as a float, unlike the int limits nearby.
     */
    public static final float MAX_WORD_SECRET = 50.5f;
    public static final int REQUEST_CODE_DO_REWARD = 257;
    /**
     * These asset codes reuse 0 and 1, the same numbers as SECRET_TYPE_REWARD and
     * SECRET_TYPE_FOLLOW, so a bare int cannot tell which set it came from.
     */
    public static final int SECRET_TYPE_REWARD_EMONEY = 0; //爱币资产类型
    public static final int SECRET_TYPE_REWARD_FLOWER = 1; //爱花资产类型
    /**
     * Event name without the weibo_ prefix used by most events here.
     */
    public static final String WEIBO_EVENT_NEWS_PUSH_NEWS = "news_push_news";
    /**
     * 各个View的类型
     */
    public static final String WEIBO_EVENT_GET_MIC_VIEW_TYPE = "weibo_event_get_mic_view_type";
    /**
     * Event names and bundle keys for view types, item views and post data; events start with
     * weibo_event_, keys with weibo_key_.
     */
    public static final String WEIBO_EVENT_GET_MIC_VIEW_TYPE_COUNT = "weibo_event_get_mic_view_type_count";
    public static final String WEIBO_KEY_MIC_VIEW_TYPE_COUNT = "weibo_key_mic_view_type_count";
    public static final String WEIBO_EVENT_GET_ITEM_VIEW = "weibo_event_get_item_view";
    public static final String WEIBO_KEY_MIC_DATA = "weibo_key_mic_data";
    public static final String WEIBO_EVENT_GET_MIC_STATE = "weibo_event_get_mic_state";
    public static final String WEIBO_KEY_MIC_VIEW_TYPE = "weibo_key_mic_view_type";
    public static final String WEIBO_KEY_MIC_IDS = "weibo_key_mic_ids";
    public static final String WEIBO_KEY_ITEM_VIEW = "weibo_key_item_view";
    public static final String WEIBO_KEY_MIC_NUM = "weibo_key_mic_num";
    public static final String WEIBO_KEY_MIC_ARRAY_JSON = "weibo_key_mic_array_json";

    /**
     * 搜索
     */
    public static final String WEIBO_SEARCH_ID = "social_weibo";
    /**
     * Portal counterpart to WEIBO_SEARCH_ID; its text is weibo_portal.
     */
    public static final String WEIBO_SEARCH_PROTAL_ID = "weibo_portal";

    /*
     * Dao层中Cursor的常量
     */
    public static final String SORT_DIRECTION_ASC = "asc";
    /**
     * Pairs with SORT_DIRECTION_ASC; the two directions are lowercase words.
     */
    public static final String SORT_DIRECTION_DESC = "desc";

    public WeiboConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 平台定义菜单详细项
     */
    public static final class WEIBO_MENU_LIST {
        /**
         * 底部菜单的Key值  公众微博
         */
        public static final String PUBLIC = "public";

        /**
         * 底部菜单的Key值  我的关注
         */
        public static final String MY_FOLLOW = "my_follow";
        /**
         * 底部菜单的Key值  学校公开
         */
        public static final String SCHOOL_PUBLIC = "school_public";
        /**
         * 底部菜单的Key值  精选微博
         */
        public static final String HANDPICK_WEIBO = "handpick_weibo";
        /**
         * 底部菜单的Key值  热门微博
         */
        public static final String HOT_WEIBO = "hot_weibo";
        /**
         * Menu key with no comment of its own, lowercase snake_case like its siblings.
         */
        public static final String SELECT_ORG = "select_org";

        /**
         * Never runs the branch: Boolean.FALSE unboxes to false, leaving only a reference to Hack.
         */
        public WEIBO_MENU_LIST() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * 平台定义微博下方评论菜单详细项
     */

    public static final class WEIBO_CMMENT_MENU {
        /**
         * 评论菜单的Key值  评论
         */
        public static final String COMMENT = "reply";
        /**
         * 评论菜单的Key值  赞
         */
        public static final String PRAISE = "praise";
        /**
         * 评论菜单的Key值  顶踩
         */
        public static final String UPSTEP = "top_tread";

        /**
         * Same no-op pattern as the other constructors here.
         */
        public WEIBO_CMMENT_MENU() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * 平台定义评论页底部菜单详细项
     */

    public static final class WEIBO_BOTTOM_MENU {

        /**
         * 评论菜单的Key值  评论
         */
        public static final String COMMENT = "comment";
        /**
         * 评论菜单的Key值  赞
         */
        public static final String PRAISE = "praise";
        /**
         * camelCase value, the only one in this menu; keep its exact spelling.
         */
        public static final String CALL_PRAISE = "callTop";
        /**
         * 评论菜单的Key值  顶踩
         */
        public static final String UPSTEP = "top_tread";
        /**
         * 评论菜单的Key值  转发
         */
        public static final String FORWARD = "forward";
        /**
         * 评论菜单的Key值  分享
         */
        public static final String SHARE = "share";
        /**
         * The last two bottom menu keys, plain lowercase words.
         */
        public static final String FAVORITE = "favorite";
        public static final String REWARD = "reward";

        /**
         * Does nothing at run time; the branch condition is always false.
         */
        public WEIBO_BOTTOM_MENU() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

    /**
     * 平台定义未读推送菜单详细项
     */
    public static final class WEIBO_PUSH_UNREAD_MENU {
        /**
         * 新微博菜单的Key值  评论
         */
        public static final String COMMENT = "comment";
        /**
         * 新微博菜单的Key值  赞
         */
        public static final String PRAISE = "praise";
        /**
         * 新微博菜单的Key值  谁@了我
         */
        public static final String AT_OBJECT = "at_object";
        /**
         * 新微博菜单的Key值  @我的评论
         */
        public static final String AT_COMMENT = "at_comment";

        /**
         * Same no-op constructor as the other menu classes.
         */
        public WEIBO_PUSH_UNREAD_MENU() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }


    //BestSign接口参数常量
    public static final String BEST_SIGN_PARAM_TYPE = "type";
    /**
     * Parameter key names for BestSign calls; the first uses the same "type" text as
     * StasticsConst.TYPE.
     */
    public static final String BEST_SIGN_PARAM_PAGE_TYPE = "page_type";

    /**
     * Page size per comment request.
     */
    public static final int GET_COMMENT_COUNT_ONT_TIMES = 10;  //每次请求评论数量

    /**
     * Only two sort codes are defined: 0 for hot and 1 for time.
     */
    public static final int COMMENT_SORT_BY_HOT = 0;//热度排序
    public static final int COMMENT_SORT_BY_TIME = 1;//时间排序

    /**
     * Largest four-digit number.
     */
    public static final int MAX_CMT_COUNT = 9999;

    /** 获得评论相关的所有计数 **/
    public static final int MSG_GET_COUNTER = 1;
    /** 获得收藏数 **/
    public static final int MSG__FAV_COUNT = 2;

    /** 微博屏幕滑动错误允许的最小距离值(像素) */
    public static final int SCREEN_SLIDE_MIN_DISTANCE = 25;

    /** 打赏人数 **/
    public static final int REWARD_PERSON_NUM = 2;

    /**
     * Key text for the barrage flag; the PFS_ prefix marks only the field name, not the stored
     * string.
     */
    public static final String PFS_IS_SHOW_BARRAGE = "is_show_barrage";

    /**
     * A plain int; no unit is attached to it in this class.
     */
    public static final int BARRAGE_SHOW_HEIGHT = 6;

    /**
     * Also a plain int with no unit given here.
     */
    public static final int BARRAGE_NAME_MAX_WIDTH = 5;
}
