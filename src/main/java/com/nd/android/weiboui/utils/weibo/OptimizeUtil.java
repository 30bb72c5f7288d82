/*
 * Measures how long SDK calls take. A caller records getCurTime before a call and passes that
 * value, with a label, to log afterwards. log writes a warning only when the elapsed time exceeds
 * the threshold, so fast calls leave no trace. ContextPoint holds fixed Chinese labels for weibo
 * operations that can serve as those method names.
 */
package com.nd.android.weiboui.utils.weibo;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * sdk 体验专用工具类
 */
public class OptimizeUtil {

    /**
     * Threshold in milliseconds. The check is strictly greater, so a call of exactly 2000 ms is
     * not logged.
     */
    private static final long WELL_HANDLE_TIME = 2000;
    /**
     * Appended right after the method name in every log line, so entries from this component can
     * be told apart.
     */
    private static final String COMPONENT_VERSION = "--1.1";

    public OptimizeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前时间戳
     */
    public static long getCurTime() {
        // Wall-clock milliseconds, the same clock log uses. A change of the system clock between
        // the two reads skews the measured time.
        return System.currentTimeMillis();
    }

    /**
     * 记录API调用模块、耗时情况
     */
    public static void log(String methodName, long beginTime) {
        // For example, a beginTime of 1000 and a current time of 3500 give 2500 ms, which exceeds
        // 2000 and is logged.
        final long time = System.currentTimeMillis() - beginTime;

        if (time > WELL_HANDLE_TIME) {

            final Calendar calendar = Calendar.getInstance();
            // A new formatter is built on each slow call and uses the device's default time zone.
            // Building it here keeps it out of shared state.
            final String strTime = "["
                    + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(calendar.getTime()) + "]";

            final StringBuilder logStr = new StringBuilder(strTime);
            // With method name 发布微博 and 2500 ms, the line reads "[timestamp]:发布微博--1.1:耗时:2500ms"
            // followed by CRLF.
            logStr.append(":").append(methodName).append(COMPONENT_VERSION).append(":耗时:");
            logStr.append(time).append("ms\r\n");

            // Written at warning level under the tag sdk_time.
            Logger.w("sdk_time", logStr.toString());

        }
    }


    /**
     * 微博 sdk使用痕迹点
     */
    public static class ContextPoint {
        /** 发布微博 */
        public static final String WB_POST_MICRO_BLOG = "发布微博";

        /** 指定微博的评论列表 */
        public static final String WB_COMMENT_LIST = "指定微博的评论列表";

        /** 转发微博 */
        public static final String WB_FORWARD_MICRO_BLOG = "转发微博";

        /** 转发微博列表 */
        public static final String WB_FORWARD_MICRO_BLOG_LIST = "转发微博列表";

        /** 收藏微博 */
        public static final String WB_FAVOR_MICRO_BLOG = "收藏微博";

        /** 取消收藏微博 */
        public static final String WB_UN_FAVOR_MICRO_BLOG = "取消收藏微博";

        /** 指定微博的点赞用户列表 */
        public static final String WB_PRISE_USER_LIST = "指定微博的赞用户列表";

        /** 点赞微博 */
        public static final String WB_PRAISE_MICRO_BLOG = "赞微博";

        /** 取消点赞微博 */
        public static final String WB_UN_PRAISE_MICRO_BLOG = "取消赞微博";

        /** 获取微博详情 */
        public static final String WB_GET_MICRO_BLOG_DETAIL = "获取微博详情";

        /** 删除微博 */
        public static final String WB_DELETE_MICRO_BLOG = "删除微博";

        /** 评论微博 */
        public static final String WB_COMMENT_MICRO_BLOG = "评论微博";

        /** 删除评论 */
        public static final String WB_DELETE_COMMENT = "删除评论";

        /** 获取未读计数信息 */
        public static final String WB_GET_UNREAD_INFO = "未读计数信息";

        /** 评论并转发微博 */
        public static final String WB_COMMENT_FORWARD_MICRO_BLOG = "评论并转发微博";

        /** 转发并评论微博 */
        public static final String WB_FORWARD_COMMENT_MICRO_BLOG = "转发并评论微博";

        /** 广场微博列表 */
        public static final String WB_CIRCLE_MICRO_BLOG_LIST = "广场微博列表";

        /** 广场微博列表 */
        public static final String WB_SQUARE_MICRO_BLOG_LIST = "广场微博列表";

        /** 关注人的微博列表 */
        public static final String WB_FOLLOW_MICRO_BLOG_LIST = "关注人的微博列表";

        /** 收藏的微博列表 */
        public static final String WB_FAVOR_MICRO_BLOG_LIST = "收藏的微博列表";

        /** 个人微博列表 */
        public static final String WB_USER_MICRO_BLOG_LIST = "个人微博列表";

        /** 话题微博列表 */
        public static final String WB_TOPIC_MICRO_BLOG_LIST = "话题微博列表";

        /** 个人主页信息 */
        public static final String WB_GET_USER_PAGE_INFO = "个人主页信息";

        /** 关注列表 */
        public static final String WB_FOLLOW_USER_LIST = "关注列表";

        /** 粉丝列表 */
        public static final String WB_FANS_USER_LIST = "粉丝列表";

        /** 赞我的微博的用户列表 */
        public static final String WB_PRAISE_ME_USER_LIST = "赞我的微博的用户列表";

        /** @我的微博列表 */
        public static final String WB_AT_ME_MICRO_BLOG_LIST = "@我的微博列表";

        /** @我的评论列表 */
        public static final String WB_AT_ME_COMMENT_LIST = "@我的评论列表";

        /** 我的微博的评论列表 */
        public static final String WB_COMMENT_ME_LIST = "我的微博的评论列表";

        /** 举报微博 */
        public static final String WB_REPORT_MICRO_BLOG = "举报微博";

        /** 关注 */
        public static final String WB_ACTION_FOLLOW = "关注";

        /** 取消关注 */
        public static final String WB_ACTION_UN_FOLLOW = "取消关注";

        /**
         * Boolean.FALSE unboxes to false, so the print never runs.
         */
        public ContextPoint() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

    }

}
