/*
 * String identifiers for usage statistics in the weibo UI, gathered as static final String
 * constants with no logic. They fall into four groups: page IDs (PAGE_*, each value starting with
 * social_weibo_page_), action and view event IDs (SOCIAL_WEIBO_*, each starting with
 * social_weibo_), parameter keys such as KEY_OBJECT_ID, TYPE and TYPE_GROUPID, and parameter
 * values such as TYPE_OPEN or TYPE_NORMAL. Each field is a compile-time constant, so javac copies
 * its text into every class that reads it; after changing a value, those classes must be
 * recompiled or they keep the old text. The class holds no state and needs no call order.
 */
package com.nd.android.weiboui.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Every member is static and read through the class name; an instance adds nothing, since the
 * constructor sets no fields.
 */
public class StasticsConst {
    /*************************平台统计 页面ID*****************************/
    /**
     *
     * 圈与班
     * */
    public static final String PAGE_SELECT_CIRCLE = "social_weibo_page_select_circle";
    /**
     * 大众微博
     * */
    public static final String PAGE_SQUARE = "social_weibo_page_square";
    /**
     * 校友圈//我的圈
     * **/
    public static final String PAGE_MICROBLOG_OPEN_CMP_LIST = "social_weibo_page_microblog_open_cmp_list";
    /**
     * 班级动态
     * */
    public static final String PAGE_MICROBLOG_GROUP_LIST = "social_weibo_page_microblog_group_list";
    /**
     * 我的历史
     * */
    public static final String PAGE_MICROBLOG_MY_HISTORY = "social_weibo_page_microblog_my_history";
    /**
     * 历史作品集
     * */
    public static final String PAGE_MICROBLOG_HISTORY_LIST = "social_weibo_page_microblog_history_list";
    /**
     * 选择校友
     * */
    public static final String PAGE_MICROBLOG_HISTORY_SELECT= "social_weibo_page_microblog_history_select ";
    /**
     *话题列表
     * */
    public static final String PAGE_MICROBLOG_TOPIC_LIST = "social_weibo_page_microblog_topic_list";
    /**
     * 话题版块
     * */
    public static final String PAGE_MICROBLOG_TOPIC_SECTION = "social_weibo_page_microblog_topic_section";
    /**
     * 消息中心
     * */
    public static final String PAGE_MESSAGE_CENTER = "social_weibo_page_message_center";
    /**
     * 微博详情
     * */
    public static final String PAGE_MICROBLOG_DETAIL = "social_weibo_page_microblog_detail";
    /**
     * Mood page ID; like every PAGE_ value here it is lowercase snake_case behind the
     * social_weibo_page_ prefix.
     */
    public static final String PAGE_MICROBLOG_MOOD = "social_weibo_page_microblog_mood";
    /**
     * 选择话题
     * */
    public static final String PAGE_MICROBLOG_SELECT_TOPIC = "social_weibo_page_microblog_select_topic";
    /**
     * 大众新鲜事
     * */
    public static final String PAGE_MICROBLOG_HOT = "social_weibo_page_microblog_hot";
    /**
     * 微博投票
     * */
    public static final String PAGE_CREATE_VOTE = "social_weibo_page_create_vote";
    /**
     * Casting a vote has its own page ID, separate from PAGE_CREATE_VOTE above, so the two screens
     * are counted apart.
     */
    public static final String PAGE_DO_VOTE = "social_weibo_page_do_vote";
    /**
     * 微博虚拟组织
     * */
    public static final String PAGE_MICROBLOG_VIRTUAL_ORG = "social_weibo_page_microblog_virtual_org";
    /**
     * 选择圈子
     * */
    public static final String PAGE_RELATIONSHIP = "social_weibo_page_relationship";
    /**
     * 发弹幕设置
     * */
    public static final String PAGE_MICROBLOG_BARRAGE_SETTING = "social_weibo_page_microblog_barrage_setting";
    /**
     * 首页微博
     * */
    public static final String PAGE_MICROBLOG_HOME = "social_weibo_page_microblog_home";
    /**
     * 折叠页 //移动课堂
     * */
    public static final String PAGE_MICROBLOG_FOLD = "social_weibo_page_microblog_fold";
    // 评论
    public static final String PAGE_COMPOSE_COMMENT = "social_weibo_page_compose_comment";

    /**
     * 微博举报页
     */
    public static final String PAGE_MICROBLOG_REPORT = "social_weibo_page_microblog_report";
    /**
     * 微博选图页
     */
    public static final String PAGE_MICROBLOG_PHOTO_PICKER= "social_weibo_page_microblog_photo_picker";
    /**
     * 微博编辑页
     */
    public static final String PAGE_MICROBLOG_COMPOSE = "social_weibo_page_microblog_compose";

    /**
     * Privacy setting page; the two IDs below cover the member manager and picture publish screens
     * reached from the same area.
     */
    public static final String PAGE_MICROBLOG_PRIVACY_SETTING="social_weibo_page_microblog_privacy_setting";

    /**
     * Member manager page of the privacy settings.
     */
    public static final String PAGE_MICROBLOG_PRIVACY_MEMBER_MANAGER="social_weibo_page_microblog_privacy_member_manager";

    /**
     * Picture privilege publish page; the string ends in pic_privilege_publish, matching the field
     * name.
     */
    public static final String PAGE_MICROBLOG_PIC_PRIVILEGE_PUBLISH="social_weibo_page_microblog_pic_privilege_publish";


    /**
     * *********************点击统计 动作ID**************************
     */
     /**标识微博内容*/
     public static final String KEY_OBJECT_ID="object_id";
     /**
      * These are parameter key names, not event IDs, and belong to the same object_ family as
      * KEY_OBJECT_ID above.
      */
     public static final String KEY_OBJECT_TYPE="object_type";
     /**
      * Key for the uid that goes with the object keys above.
      */
     public static final String KEY_OBJECT_UID="object_uid";;
    // 发送广场微博
    public static final String SOCIAL_WEIBO_ACTION_SEND_MICROBLOG = "social_weibo_action_send_microblog";
    // 评论微博
    public static final String SOCIAL_WEIBO_ACTION_WRITE_COMMENT = "social_weibo_action_write_comment";
    // 回复评论
    public static final String SOCIAL_WEIBO_ACTION_REPLY_COMMENT = "social_weibo_action_reply_comment";
    // 点赞
    public static final String SOCIAL_WEIBO_ACTION_PRAISE = "social_weibo_action_praise";
    // 取消点赞
    public static final String SOCIAL_WEIBO_ACTION_CANCEL_PRAISE = "social_weibo_action_cancel_praise";
    // 踩
    public static final String SOCIAL_WEIBO_ACTION_TREAD = "social_weibo_action_tread";
    // 取消踩
    public static final String SOCIAL_WEIBO_ACTION_CANCEL_TREAD = "social_weibo_action_cancel_tread";
    // 顶
    public static final String SOCIAL_WEIBO_ACTION_CALLTOP = "social_weibo_action_callTop";
    // 转发
    public static final String SOCIAL_WEIBO_ACTION_FORWARD = "social_weibo_action_forward";
    // 收藏
    public static final String SOCIAL_WEIBO_ACTION_FAVORITE = "social_weibo_action_favorite";
    // 取消收藏
    public static final String SOCIAL_WEIBO_ACTION_CANCEL_FAVORITE = "social_weibo_action_cancel_favorite";
    // 分享
    public static final String SOCIAL_WEIBO_ACTION_SHARE = "social_weibo_action_share";
    // 举报
    public static final String SOCIAL_WEIBO_ACTION_REPORT = "social_weibo_action_report";
    // 投票
    public static final String SOCIAL_WEIBO_ACTION_VOTE = "social_weibo_action_vote";
    // 打赏
    public static final String SOCIAL_WEIBO_ACTION_REWARD = "social_weibo_action_reward";
    /**
     * Compose page actions share the prefix social_weibo_compose_action_insert_, followed by what
     * was inserted: at, topic, lbs, picture, voice, video, vote and emoji.
     */
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_AT ="social_weibo_compose_action_insert_at";

    /**
     * Topic insert action on the compose page.
     */
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_TOPIC ="social_weibo_compose_action_insert_topic";

    /**
     * Location (lbs) insert action on the compose page.
     */
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_LBS ="social_weibo_compose_action_insert_lbs";

    /**
     * Picture insert action on the compose page.
     */
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_PICTURE ="social_weibo_compose_action_insert_picture";

    /**
     * Voice insert action on the compose page.
     */
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_VOICE ="social_weibo_compose_action_insert_voice";

    /**
     * Video insert action on the compose page.
     */
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_VIDEO ="social_weibo_compose_action_insert_video";

    /**
     * Vote insert action on the compose page.
     */
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_VOTE ="social_weibo_compose_action_insert_vote";
    /**插入微博编辑页表情按钮*/
    public static final String SOCIAL_WEIBO_COMPOSE_ACTION_INSERT_EMOJI ="social_weibo_compose_action_insert_emoji";

    /**
     * Compose page event without the _action_insert_ segment: choosing a circle rather than
     * inserting content.
     */
    public static final String SOCIAL_WEIBO_COMPOSE_SELECT_CIRCLE ="social_weibo_compose_select_circle";

    /**
     * Another compose page event outside the insert family, for the multilayout view.
     */
    public static final String SOCIAL_WEIBO_COMPOSE_VIEW_MULTILAYOUT ="social_weibo_compose_view_multilayout";

    /**
     * Homepage actions share the prefix social_weibo_homepage_action_; follow and unfollow (below)
     * are separate IDs, not one ID with a flag.
     */
    public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_FOLLOW ="social_weibo_homepage_action_follow";
    /**
     * Chat action on the homepage.
     */
    public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_CHAT ="social_weibo_homepage_action_chat";
    /**
     * Viewing the following list; its counterpart for followers is the next field.
     */
    public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_VIEW_FOLLOWING ="social_weibo_homepage_action_view_following";
    /**
     * Viewing the follower list from the homepage.
     */
    public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_VIEW_FOLLOWER ="social_weibo_homepage_action_view_follower";
    /**
     * Settings action on the homepage.
     */
    public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_SETTING ="social_weibo_homepage_action_setting";
    /**
     * Unfollow counterpart to SOCIAL_WEIBO_HOMEPAGE_ACTION_FOLLOW.
     */
    public static final String SOCIAL_WEIBO_HOMEPAGE_ACTION_UNFOLLOW ="social_weibo_homepage_action_unfollow";



    /**
     * Square view events share the prefix social_weibo_square_view_, one per kind of list or block
     * shown on the square.
     */
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_CIRCLE_MICROBLOG ="social_weibo_square_view_circle_microblog";
    /**
     * Ads block on the square.
     */
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_ADS ="social_weibo_square_view_ads";
    /**
     * four_in_one block on the square.
     */
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_FOUR_IN_ONE ="social_weibo_square_view_four_in_one";
    /**
     * Handpicked list on the square.
     */
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_HANDPICK_MICROBLOG ="social_weibo_square_view_handpick_microblog";
    /**
     * Hot list on the square.
     */
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_HOT_MICROBLOG ="social_weibo_square_view_hot_microblog";
    /**
     * Public list on the square.
     */
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_PUBLIC_MICROBLOG ="social_weibo_square_view_public_microblog";
    /**
     * Virtual org list on the square.
     */
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_VIRTUAL_ORG_MICROBLOG ="social_weibo_square_view_virtual_org_microblog";
    /**
     * Class list on the square.
     */
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_CLASS_MICROBLOG ="social_weibo_square_view_class_microblog";
    /**
     * Topic list section on the square.
     */
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_TOPIC_LIST_SECTION ="social_weibo_square_view_topic_list_section";
    /**
     * Following list on the square.
     */
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_FOLLOWING_MICROBLOG ="social_weibo_square_view_following_microblog";
    /**
     * Unlike the other IDs here this value has an uppercase G (followGroup); keep it exactly as
     * written, since any change to the text yields a different ID.
     */
    public static final String SOCIAL_WEIBO_SQUARE_VIEW_FOLLOWGROUP_MICROBLOG ="social_weibo_square_view_followGroup_microblog";

    /**
     * Square clicks use social_weibo_square_action_click_ instead of the _view_ prefix used just
     * above.
     */
    public static final String SOCIAL_WEIBO_SQUARE_ACTION_CLICK_MESSAGE_BOX="social_weibo_square_action_click_message_box";
    /**
     * Compose button click on the square.
     */
    public static final String SOCIAL_WEIBO_SQUARE_ACTION_CLICK_COMPOSE ="social_weibo_square_action_click_compose";


    /**
     * Barrage button click, in the same click family as the two square actions above.
     */
    public static final String SOCIAL_WEIBO_SQUARE_ACTION_CLICK_BARRAGE_BUTTON="social_weibo_square_action_click_barrage_button";;
    /**
     * 查看评论列表
     */
    public static final String SOCIAL_WEIBO_DETAIL_VIEW_COMMENT_LIST ="social_weibo_detail_view_comment_list";
    /**
     * 查看转发列表
     */
    public static final String SOCIAL_WEIBO_DETAIL_VIEW_FORWARD_LIST ="social_weibo_detail_view_forward_list";
    /**
     * 查看赞列表
     */
    public static final String SOCIAL_WEIBO_DETAIL_VIEW_PRAISE_LIST ="social_weibo_detail_view_praise_list";



    /**
     * Message box views share the prefix social_weibo_message_box_view_, split into at-me posts,
     * at-me comments, comments and praise.
     */
    public static final String SOCIAL_WEIBO_MESSAGE_BOX_VIEW_AT_ME_MICROBLOG ="social_weibo_message_box_view_at_me_microblog";
    /**
     * At-me comments in the message box.
     */
    public static final String SOCIAL_WEIBO_MESSAGE_BOX_VIEW_AT_ME_COMMENT ="social_weibo_message_box_view_at_me_comment";
    /**
     * Comments in the message box.
     */
    public static final String SOCIAL_WEIBO_MESSAGE_BOX_VIEW_COMMENT ="social_weibo_message_box_view_comment";
    /**
     * Praise in the message box.
     */
    public static final String SOCIAL_WEIBO_MESSAGE_BOX_VIEW_PRAISE ="social_weibo_message_box_view_praise";



    /**浏览原始图*/
    public static final String SOCIAL_WEIBO_VIEW_ORIGINAL_PICTURE ="social_weibo_view_original_picture";

    /**存储原始图*/
    public static final String SOCIAL_WEIBO_VIEW_ORIGINAL_PICTURE_SAVE ="social_weibo_view_original_picture_save";

    /**对原始图点赞*/
    public static final String SOCIAL_WEIBO_VIEW_ORIGINAL_PICTURE_PRAISE ="social_weibo_view_original_picture_praise";



    /**
     * Content view events with no page segment in the ID: detail, voice, video and vote detail.
     */
    public static final String SOCIAL_WEIBO_VIEW_MICROBLOG_DETAIL ="social_weibo_view_microblog_detail";

    /**
     * Voice content view.
     */
    public static final String SOCIAL_WEIBO_VIEW_VOICE="social_weibo_view_voice";

    /**
     * Video content view.
     */
    public static final String SOCIAL_WEIBO_VIEW_VIDEO="social_weibo_view_video";

    /**
     * Vote detail view.
     */
    public static final String SOCIAL_WEIBO_VIEW_VOTE_DETAIL="social_weibo_view_vote_detail";

    /**
     * 圈子动态点击话题列表展开话题列表
     */
    public static final String SOCIAL_WEIBO_VIEW_TOPIC_MICROBLOG="social_weibo_view_topic_microblog";

    /**
     * The one rank action ID (view_needed); the rank entries below are view IDs with the prefix
     * social_weibo_rank_view_ plus a period.
     */
    public static final String  SOCIAL_WEIBO_RANK_ACTION_VIEW_NEEDED="social_weibo_rank_action_view_needed";

    /**点击头像或发布人昵称上显示按天排序排行榜*/
    public static final String  SOCIAL_WEIBO_RANK_VIEW_DAILY="social_weibo_rank_view_daily";

    /**点击头像或发布人昵称上显示按照周排行榜*/
    public static final String SOCIAL_WEIBO_RANK_VIEW_WEEKLY="social_weibo_rank_view_weekly";

    /**
     * Monthly entry of the rank view family, between weekly and yearly.
     */
    public static final String SOCIAL_WEIBO_RANK_VIEW_MONTHLY="social_weibo_rank_view_monthly";

    /**
     * Quarterly entry of the rank view family.
     */
    public static final String SOCIAL_WEIBO_RANK_VIEW_QUARTERLY="social_weibo_rank_view_quarterly";

    /**点击头像或发布人昵称上显示按照年份排行榜*/
    public static final String SOCIAL_WEIBO_RANK_VIEW_YEARLY="social_weibo_rank_view_yearly";

    /**点击头像或发布人昵称上显示历史排行榜*/
    public static final String SOCIAL_WEIBO_RANK_VIEW_HISTORY="social_weibo_rank_view_history";



    /*****************点击按钮，界面展示功能统计 状态按钮 + 页面ID   如果多个页面含有相同，用下面的*/

    /**
     * 微博隐私设置相关
     */
    /**点击开启按钮*/
    public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_OPEN="social_weibo_friends_privacy_open";
    /**点击关闭按钮*/
    public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_CLOSE="social_weibo_friends_privacy_close";
    /**
     * Privacy list edits: add, delete and save each get their own ID beside the open and close IDs
     * above.
     */
    public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_ADD="social_weibo_friends_privacy_add";
    /**
     * Delete edit in the privacy list.
     */
    public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_DELETE="social_weibo_friends_privacy_delete";
    /**
     * Save edit in the privacy list.
     */
    public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_SAVE="social_weibo_friends_privacy_save";

    /**notBrowse(淡化）*/
    public static final  String  SOCIAL_WEIBO_FIRENDS_PRIVACY_NOT_BROWSE="social_weibo_firends_privacy_not_browse";

    /**notLetBrowse（屏蔽）*/
    public static final String SOCIAL_WEIBO_FRIENDS_PRIVACY_NOT_LET_BROWSE="social_weibo_friends_privacy_not_let_browse";

    /**
     * *********************微博打赏统计**************************
     */
    public static final String TYPE = "type";  //点击按钮的来源

    /**
     * A value meant for the TYPE key, not a key itself; it is the only TYPE source value defined
     * in this class.
     */
    public static final String TYPE_PRIVILEGE = "privilege"; //从个人微博按钮去打赏

    /**微博类型*/
    public static final String TYPE_WEIBO_INFO_CATEGORY="category";

    /**
     * Value string, not a key name; lowercase like TYPE_PRIVILEGE.
     */
    public static final String TYPE_NORMAL = "normal"; //普通微博

    /**
     * Parameter key names here use camelCase (groupId, scopeId), unlike the snake_case keys such
     * as object_id, so the exact spelling must be kept.
     */
    public static final String TYPE_GROUPID ="groupId";
    /**
     * camelCase key for the scope id.
     */
    public static final String TYPE_SCOPEID ="scopeId";

    /**
     * Value text matching the notLetBrowse label in the comment on
     * SOCIAL_WEIBO_FRIENDS_PRIVACY_NOT_LET_BROWSE.
     */
    public static final String TYPE_NOT_LET_BROWSE="notLetBrowse";

    /**
     * Value text matching the notBrowse label on SOCIAL_WEIBO_FIRENDS_PRIVACY_NOT_BROWSE.
     */
    public static final String TYPE_NOT_BROWSE="notBrowse";

    /**
     * Plain state value; with TYPE_OPEN below it forms the pair for the on/off privacy buttons.
     */
    public static final String  TYPE_CLOSE="close";

    /**
     * Counterpart of TYPE_CLOSE.
     */
    public static final String TYPE_OPEN="open";

    /**
     * Constructing has no visible effect: the class has no instance fields and the branch below
     * never runs.
     */
    public StasticsConst() {
        // Boolean.FALSE unboxes to false, so the condition is always false; the block stays only
        // as a compiled reference to Hack.
        if (Boolean.FALSE) {
            // Never runs; it would print the Hack class object if the condition were true.
            System.out.println(Hack.class);
        }
    }
}
