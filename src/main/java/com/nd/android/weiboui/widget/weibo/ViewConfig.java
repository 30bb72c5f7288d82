package com.nd.android.weiboui.widget.weibo;

import com.nd.weibo.WeiboComponent;

import java.io.Serializable;

/**
 * How a microblog view shows a microblog: which rows, flags and footer actions it has. A new
 * config is a list item's; the factories give the configs of the lists and pages.
 */
public class ViewConfig implements Serializable {
    /**
     * Changing the fields' types or names can keep configs serialized under this id from being
     * read back.
     */
    private static final long serialVersionUID = 1L;

    /** The business context the microblog is read and posted in ("" none). */
    public String bizContextId = "";
    /** The user-info view group shown as the author header; empty: the plain header. */
    public String componentKey;
    public boolean isMicroblogDetail = false;
    public boolean isNeedFooterBar = true;
    /** Footer taps open the detail page instead of acting. */
    public boolean isBlockFooter = false;
    public boolean isNeedForward = true;
    public boolean isNeedShare = true;
    public boolean isNeedCallPraise = true;
    public boolean isNeedPost = true;
    /**
     * Read from the component's property each time a config is created.
     */
    public boolean isCanClickAvatar = WeiboComponent.PROPERTY_ABLE_TO_CLICK_AVATAR;
    public boolean isShowGlancesNum = true;
    public boolean isShowLocation = true;
    public boolean isShowReward = true;
    public boolean isShowBarrage = false;
    public boolean isNeedShowCircle = true;
    /** The hot flag at the top end corner. */
    public boolean isNeedShowRightTopFlag = false;
    /** The eye (chosen for the mood log) at the top end corner. */
    public boolean isNeedShowRightTopEyeFlag = false;
    public boolean isSingleSelect = false;
    /** The background follows the praise count. */
    public boolean isNeedHandlePraiseState = true;
    public boolean isNeedLoadForwardBroadcast = true;
    public boolean forceCloseSelectCircle = false;

    /** An open component's scope list, with the actions its address allows. */
    public static ViewConfig createScopeWeiboListConfig(boolean isNeedForward, boolean isNeedShare,
                                                        boolean isNeedCallPraise, boolean isNeedPost) {
        ViewConfig config = new ViewConfig();
        config.isNeedForward = isNeedForward;
        config.isNeedShare = isNeedShare;
        config.isNeedCallPraise = isNeedCallPraise;
        config.isNeedPost = isNeedPost;
        return config;
    }

    public static ViewConfig createVirtualOrgListConfig() {
        return new ViewConfig();
    }

    public static ViewConfig createTopicListConfig() {
        return new ViewConfig();
    }

    public static ViewConfig createHomePageListConfig() {
        return new ViewConfig();
    }

    public static ViewConfig createMsgAtMeListConfig() {
        return new ViewConfig();
    }

    /** A group's list: the group is the page, so no circle name. */
    public static ViewConfig createSNSListConfig() {
        ViewConfig config = new ViewConfig();
        config.isNeedShowCircle = false;
        return config;
    }

    public static ViewConfig createHotWeiboConfig() {
        ViewConfig config = new ViewConfig();
        config.isNeedShowRightTopFlag = true;
        return config;
    }

    /** A mood list: the eye flag to choose posts, footer taps that open the detail, the footer bar. */
    public static ViewConfig createMoodListConfig(boolean isNeedShowRightTopEyeFlag, boolean isBlockFooter,
                                                  boolean isNeedFooterBar) {
        ViewConfig config = new ViewConfig();
        config.isNeedShowRightTopEyeFlag = isNeedShowRightTopEyeFlag;
        config.isBlockFooter = isBlockFooter;
        config.isNeedFooterBar = isNeedFooterBar;
        return config;
    }

    /** One microblog shown outside the lists. */
    public static ViewConfig createMoodViewConfig(boolean isBlockFooter) {
        ViewConfig config = new ViewConfig();
        config.isBlockFooter = isBlockFooter;
        return config;
    }

    /** Choosing one's best posts: the eye flag marks the chosen, one at a time. */
    public static ViewConfig createBestSignListConfig() {
        ViewConfig config = new ViewConfig();
        config.isNeedShowRightTopEyeFlag = true;
        config.isSingleSelect = true;
        config.isNeedFooterBar = false;
        return config;
    }

    /** A best-sign ranking (type: week, month, quarter, year). */
    public static ViewConfig createBestSignListPageConfig(int type) {
        return new ViewConfig();
    }
}
