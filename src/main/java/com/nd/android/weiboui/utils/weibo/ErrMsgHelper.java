/*
 * Turns a DaoException into either a normalized error code or a message for display. The message
 * overloads all end in the private String version. That version reads the code from
 * ExtraErrorInfo, rewrites its prefix into a string-resource name and looks it up with
 * getStrIdByName. If no resource exists, it shows the server message for two out-of-service codes,
 * or the default text with the raw code appended. When there is no extra info, four connector
 * Status codes map to fixed network strings. The nested classes hold code constants in the
 * underscore form that getDaoExceptionErrCode returns.
 */
package com.nd.android.weiboui.utils.weibo;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 错误信息解析
 * 
 */
public class ErrMsgHelper {

    /**
     * These two constants stay in slash form because they are compared with the raw server code,
     * not a rewritten one. They apply only when no string resource matched.
     */
    public final static String MBLOG_OUT_OF_SERVICE = "MBLOG/OUT_OF_SERVICE";
    public final static String INTERACTION_OUT_OF_SERVICE = "INTERACTION/OUT_OF_SERVICE";

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the block only mentions the Hack
     * class.
     */
    public ErrMsgHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * getCode
     * 
     * @see {@link DaoException#getExtraErrorInfo()}
     * @param e {@link DaoException}
     * @return 错误码
     */
    public static String getDaoExceptionErrCode(DaoException e) {
        // A null exception or a missing ExtraErrorInfo falls through and returns this empty
        // string.
        String code = "";
        if ((e != null) && (e.getExtraErrorInfo() != null)) {
            code = e.getExtraErrorInfo().getCode();
            // A null or empty code also yields "", so callers never get null back.
            if (TextUtils.isEmpty(code)) {
                return "";
            }
            // Only the leading prefix changes form, to the InteractionErrDefine names. For example,
            // "INTERACTION/USER_NOT_LOGIN" becomes "INTERACTION_USER_NOT_LOGIN". Any later "/" is
            // kept, because replace only matches the literal prefix text.
            if (code.startsWith("INTERACTION/")) {
                code = code.replace("INTERACTION/", "INTERACTION_");
            } else {
                // Every slash is replaced here. For example, "MBLOG/USER_NOT_LOGIN" becomes
                // "MBLOG_USER_NOT_LOGIN", the form used in MicroblogErrDefine.
                code = code.replace("/", "_");
            }
        }

        return code;
    }

    /**
     * 获取通用错误信息解析
     * 
     * @param context 若context为null，返回空串
     * @param e 异常
     * @return 错误信息
     */
    public static String getDaoExceptionErrMsg(Context context, DaoException e) {
        // Uses weibo_unknown_err as the fallback text and appends the code when no resource
        // matches.
        return getDaoExceptionErrMsg(context, e, R.string.weibo_unknown_err, true);
    }

    /**
     * 获取通用错误信息解析
     * 
     * @param context 若context为null，返回空串
     * @param e 异常
     * @param defaultID 默认信息文字ID
     * @return 错误信息
     */
    public static String getDaoExceptionErrMsg(Context context, DaoException e, int defaultID) {
        return getDaoExceptionErrMsg(context, e, defaultID, true);
    }

    /**
     * 获取通用错误信息解析
     * 
     * @param context 若context为null，返回空串
     * @param e 异常
     * @param defaultText 默认信息
     * @return 错误信息
     */
    public static String getDaoExceptionErrMsg(Context context, DaoException e, String defaultText) {
        // Unlike the int overloads, a null context here returns defaultText and not "", because
        // the private overload checks context itself.
        return getDaoExceptionErrMsg(context, e, defaultText, true);
    }

    /**
     * 获取通用错误信息解析
     * 
     * @param context 若context为null，返回空串
     * @param e 异常
     * @param defaultID 默认信息文字ID
     * @param needAppendCode 是否附加错误代码到最终信息文本中
     * @return 错误信息
     */
    public static String getDaoExceptionErrMsg(Context context, DaoException e, int defaultID, boolean needAppendCode) {
        // A null context returns "" at once, since the default resource id cannot be resolved
        // without one.
        return (context == null) ? "" : getDaoExceptionErrMsg(context, e, context.getString(defaultID), needAppendCode);
    }

    /**
     * 获取通用错误信息解析
     * 
     * @param context 应用程序上下文，若context为null，返回默认信息
     * @param e 异常
     * @param defaultText 默认信息
     * @param needAppendCode 是否附加错误代码到最终信息文本中
     * @return 错误信息
     */
    private static String getDaoExceptionErrMsg(Context context, DaoException e, String defaultText,
                                                boolean needAppendCode) {
        // A null exception gives the plain default, with no code appended even if needAppendCode
        // is true.
        if ((context == null) || (e == null)) {
            return defaultText;
        }
        String errMsg = defaultText;
        ExtraErrorInfo extraInfo = e.getExtraErrorInfo();
        if (extraInfo != null) {
            // 先尝试获取错误代码
            String code = extraInfo.getCode();
            // An empty code gives the default text without anything appended.
            if (TextUtils.isEmpty(code)) {
                return errMsg;
            }

            // 再利用错误代码从strings.xml中获取描述
            String searchCode;
            if (code.startsWith("INTERACTION/")) {
                // The resource name gets a WEIBO_ prefix, unlike getDaoExceptionErrCode. For
                // example, "INTERACTION/USER_NOT_LOGIN" is looked up as
                // "WEIBO_INTERACTION_USER_NOT_LOGIN".
                searchCode = code.replace("INTERACTION/", "WEIBO_INTERACTION_");

            } else if (code.startsWith("SDKCENSOR/")) {
                searchCode = code.replace("SDKCENSOR/", "WEIBO_SDKCENSOR_");

            } else {
                // Other codes have every slash turned into an underscore. For example,
                // "MBLOG/UNAUTH_DEL" is looked up as "MBLOG_UNAUTH_DEL".
                searchCode = code.replace("/", "_");
            }

            // A result of 0 means the app package has no string resource with that name.
            int resID = getStrIdByName(context, searchCode);
            if (resID == 0) {
                if (code.equals(MBLOG_OUT_OF_SERVICE) || code.equals(INTERACTION_OUT_OF_SERVICE)) {
                    errMsg = extraInfo.getMessage();
                } else {
                    // The raw slash code is appended, not searchCode. For example, a default of
                    // "Unknown error" and code "MBLOG/X" give "Unknown error : MBLOG/X".
                    errMsg += (needAppendCode ? ("" + " : " + code) : "");
                }
            } else {
                // A matching resource replaces the default text entirely, and no code is appended.
                errMsg = context.getString(resID);
            }
        } else {
            // Without a Status the code stays 0 and is checked against the same four Status codes.
            int code = 0;
            if (e.getStatus() != null) {
                code = e.getStatus().getCode();
            }

            // Only these four Status codes change the text; any other code keeps defaultText. The
            // code is never appended on this path.
            if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {
                errMsg = context.getString(R.string.waf_status_network_connection_failed);
            } else if (code == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                errMsg = context.getString(R.string.waf_status_network_connection_timeout);
            } else if (code == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                errMsg = context.getString(R.string.waf_status_cancel_by_interceptor);
            } else if (code == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                errMsg = context.getString(R.string.waf_status_unknown_error);
            }
        }

        return errMsg;
    }

    /**
     * 根据资源名字獲取ID
     * 
     * @param strName 資源名
     * @return 正確則返回 String ID，若錯誤則返回0
     */
    public static int getStrIdByName(Context context, String strName) {
        // Searches only resources of type "string" in the app's own package. getIdentifier returns
        // 0 when nothing matches, the same result as for a null context or an empty name.
        return ((context == null) || TextUtils.isEmpty(strName)) ? 0 : context.getResources().getIdentifier(strName,
                "string", context.getPackageName());
    }

    /**
     * 微博互动服务错误定义
     */
    public static class InteractionErrDefine {
        /** 用户未登录 */
        public static final String INTERACTION_USER_NOT_LOGIN = "INTERACTION_USER_NOT_LOGIN";

        /**
         * These constants match what getDaoExceptionErrCode returns for "INTERACTION/…" codes, so
         * callers can compare its result with them.
         */
        public static final String INTERACTION_REQUIRE_ARGUMENT = "INTERACTION_REQUIRE_ARGUMENT";

        public static final String INTERACTION_USER_ACCESS_FORBIDDEN = "INTERACTION_USER_ACCESS_FORBIDDEN";

        public static final String INTERACTION_IRT_TYPE_NOT_SUPPORT = "INTERACTION_IRT_TYPE_NOT_SUPPORT";

        public static final String INTERACTION_COMMENT_NOT_FOUND = "INTERACTION_COMMENT_NOT_FOUND";

        public static final String INTERACTION_AUTH_INVALID_TOKEN = "INTERACTION_AUTH_INVALID_TOKEN";

        public static final String INTERACTION_SERVICE_NOT_FOUND = "INTERACTION_SERVICE_NOT_FOUND";

        public static final String INTERACTION_INVALID_ARGUMENT = "INTERACTION_INVALID_ARGUMENT";

        public static final String INTERACTION_NOT_CURRENT_USER = "INTERACTION_NOT_CURRENT_USER";

        public static final String INTERACTION_USER_PUBLISH_FORBIDDEN = "INTERACTION_USER_PUBLISH_FORBIDDEN";

        public static final String INTERACTION_INTERACTION_EXISTS = "INTERACTION_INTERACTION_EXISTS";

        public static final String INTERACTION_INTERACTION_NOT_FOUND = "INTERACTION_INTERACTION_NOT_FOUND";

        public static final String INTERACTION_COMMENT_EXISTS = "INTERACTION_COMMENT_EXISTS";

        public static final String INTERACTION_SENSITIVE_WORDS = "INTERACTION_SENSITIVE_WORDS";

        public static final String INTERACTION_MNG_INTERFACE_ACCESS_DENIED =
                "INTERACTION_MNG_INTERFACE_ACCESS_DENIED";

        public static final String INTERACTION_DELETE_COMMENT_PERMISSION_DENIED = "INTERACTION_DELETE_COMMENT_PERMISSION_DENIED";

        public static final String INTERACTION_SENSITIVE_WORD_EXISTS = "INTERACTION_SENSITIVE_WORD_EXISTS";

        public InteractionErrDefine() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 微博服务错误定义
     */
    public static class MicroblogErrDefine {

        /** 访问的微博不存在 */
        public static final String MBLOG_MICROBLOG_NOT_EXIST = "MBLOG_MICROBLOG_NOT_EXIST";

        /** 用户未登录 */
        public static final String MBLOG_USER_NOT_LOGIN = "MBLOG_USER_NOT_LOGIN";

        /** 用户没有访问该微博的权限 */
        public static final String MBLOG_UNAUTH_ACCESS = "MBLOG_UNAUTH_ACCESS";

        /** 用户没有查看该微博的权限 */
        public static final String MBLOG_UNAUTH_VIEW = "MBLOG_UNAUTH_VIEW";

        /** 用户没有删除该微博的权限 */
        public static final String MBLOG_UNAUTH_DEL = "MBLOG_UNAUTH_DEL";

        /** 用户当前不允许进行微博发布 */
        public static final String MBLOG_USER_PUBLISH_DENIED = "MBLOG_USER_PUBLISH_DENIED";

        /** 用户当前不允许进行访问 */
        public static final String MBLOG_USER_ACCESS_DENIED = "MBLOG_USER_ACCESS_DENIED";

        /** mblog_g_microblog_exist. */
        public static final String MBLOG_ALREADY_EXIST = "MBLOG_ALREADY_EXIST";

        /** mblog_g_microblog_not_follow. */
        public static final String MBLOG_USER_NOT_FOLLOWED = "MBLOG_USER_NOT_FOLLOWED";

        /** mblog_g_get_microblog_info_failure. */
        public static final String MBLOG_CONTAIN_SENSITIVE_WORD = "MBLOG_GET_MICROBLOG_INFO_FAILURE";

        /** mblog_g_get_microblog_info_failure. */
        public static final String MBLOG_GET_MICROBLOG_INFO_FAILURE = "MBLOG_GET_MICROBLOG_INFO_FAILURE";

        /** 互动服务不可用 */
        public static final String MBLOG_COMMUNITY_UNAVAILABLE = "MBLOG_COMMUNITY_UNAVAILABLE";

        /** mblog_g_group_not_find_code. */
        public static final String MBLOG_GROUP_NOT_FOUND = "MBLOG_GROUP_NOT_FOUND";

        public static final String MBLOG_GROUP_USER_NOT_FOUND = "MBLOG_GROUP_USER_NOT_FOUND";

        public static final String ACT_CS_SESSION_NG = "ACT_CS_SESSION_NG";

        public static final String MBLOG_SERVICE_NOT_EXIST = "MBLOG_SERVICE_NOT_EXIST";
        public static final String MBLOG_INVALID_ARGUMENT = "MBLOG_INVALID_ARGUMENT";
        public static final String MBLOG_KEYWORD_EXIST = "MBLOG_KEYWORD_EXIST";
        public static final String MBLOG_NOT_CURRENT_UID = "MBLOG_NOT_CURRENT_UID";
        public static final String MBLOG_UNIT_SQUARE_UNAVAILABLE = "MBLOG_UNIT_SQUARE_UNAVAILABLE";
        public static final String MBLOG_MICROBLOG_STATUS_NOT_NORMAL = "MBLOG_MICROBLOG_STATUS_NOT_NORMAL";
        public static final String MBLOG_AUTH_INVALID_TOKEN = "MBLOG_AUTH_INVALID_TOKEN";
        public static final String MBLOG_USER_NOT_EXIST = "MBLOG_USER_NOT_EXIST";

        /**
         * Like the other constants here, this is the slash-to-underscore form of an "MBLOG/…"
         * server code.
         */
        public static final String MBLOG_USER_DEL_MICROBLOG = "MBLOG_USER_DEL_MICROBLOG";

        public MicroblogErrDefine() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
