/*
 * Lists the string keys for role-based access settings of microblog features: public use, ads, hot
 * microblogs and hot topics, microblog creation, the message box, following, and the comment,
 * forward, share, praise, reward and favorite buttons. Every value starts with
 * com.nd.social.weibo, but the separator after it differs. Most keys use an underscore, while
 * COM_ND_SOCIAL_WEIBO_CREATEWEIBO, COM_ND_SOCIAL_WEIBO_CREATEWEIBO_BUTTON and
 * COM_ND_SOCIAL_WEIBO_INTERACTION use a dot. The values are compile-time constants inlined where
 * used, and the favorite-button key is spelled favorate in both name and value, so match it
 * exactly.
 */
package com.nd.android.weiboui.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * RBAC配置Key
 */
public class RbacConstant {

    //公共适用
    public static final String COM_ND_SOCIAL_WEIBO_PUBLIC = "com.nd.social.weibo_public";
    //广告（全局配置，非广告微博）
    public static final String COM_ND_SOCIAL_WEIBO_AD = "com.nd.social.weibo_ad";
    //热门微博
    public static final String COM_ND_SOCIAL_WEIBO_HOTWEIBO = "com.nd.social.weibo_hotweibo";
    //创建微博按钮
    public static final String COM_ND_SOCIAL_WEIBO_CREATEWEIBO = "com.nd.social.weibo.createweibo";
    //创建微博按钮
    public static final String COM_ND_SOCIAL_WEIBO_CREATEWEIBO_BUTTON = "com.nd.social.weibo.createweibo_button";
    //微博消息盒子按钮
    public static final String COM_ND_SOCIAL_WEIBO_MESSAGEBOX_BUTTON = "com.nd.social.weibo_messagebox_button";
    //热门话题列表
    public final static String COM_ND_SOCIAL_WEIBO_HOT_WEIBO_TOPLIST = "com.nd.social.weibo_hot_weibo_toplist";
    //热门话题历史列表按钮
    public final static String COM_ND_SOCIAL_WEIBO_HOT_WEIBO_HISTORY_BUTTON = "com.nd.social.weibo_hot_weibo_history_button";
    //关注按钮
    public final static String COM_ND_SOCIAL_WEIBO_INTERACTION_FOLLOW = "com.nd.social.weibo_interaction_follow";
    // 热门话题列表按钮
    public final static String COM_ND_SOCIAL_WEIBO_HOT_WEIBO_BUTTON = "com.nd.social.weibo_hot_weibo_button";
    // 页面互动按钮-暴露点赞按钮
    public final static String COM_ND_SOCIAL_WEIBO_INTERACTION = "com.nd.social.weibo.interaction";
    // 页面互动按钮-评论按钮
    public final static String COM_ND_SOCIAL_WEIBO_INTERACTION_COMMENT_BUTTON = "com.nd.social.weibo_interaction_comment_button";
    // 页面互动按钮-转发按钮
    public final static String COM_ND_SOCIAL_WEIBO_INTERACTION_FORWARD_BUTTON = "com.nd.social.weibo_interaction_forward_button";
    // 页面互动按钮-分享按钮
    public final static String COM_ND_SOCIAL_WEIBO_INTERACTION_SHARE_BUTTON = "com.nd.social.weibo_interaction_share_button";
    // 页面互动按钮-点赞按钮
    public final static String COM_ND_SOCIAL_WEIBO_INTERACTION_PRAISE_BUTTON = "com.nd.social.weibo_interaction_praise_button";
    // 页面互动按钮-打赏按钮
    public final static String COM_ND_SOCIAL_WEIBO_INTERACTION_REWARD_BUTTON = "com.nd.social.weibo_interaction_reward_button";
    // 页面互动按钮-收藏按钮
    public final static String COM_ND_SOCIAL_WEIBO_INTERACTION_FAVORATE_BUTTON = "com.nd.social.weibo_interaction_favorate_button";

    public RbacConstant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
