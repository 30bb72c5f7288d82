/*
 * Turns exceptions and server error codes into user-facing text from the app's string resources.
 * When a DaoException carries extra error info, its code is rewritten into a resource name and
 * looked up at runtime; otherwise the request status is matched against four known network
 * statuses. Any miss falls back to a caller-supplied default resource or to the shared
 * vote_common_err text. The application context is fetched from AppFactory on each call and may be
 * null.
 */
package com.nd.android.voteui.error;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;
import com.nd.smartcan.frame.exception.DaoException;

public class ErrorHelper {

    private final static String PREFIX = "POLL_";

    public ErrorHelper(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns an empty string, not null, unless ex is a DaoException with extra error info; in
     * that case it returns that info's code.
     */
    public static String getExceptionErrCode(Exception ex) {
        String code = "";

        if (ex != null && ex instanceof DaoException) {
            DaoException daoException = (DaoException) ex;
            ExtraErrorInfo ec = daoException.getExtraErrorInfo();
            if (ec != null) {
                code = ec.getCode();
            }
        }
        return code;
    }

    /**
     * Same as getExceptionErrCode but typed to DaoException; a null argument yields an empty
     * string.
     */
    public static String getDaoExceptionErrCode(DaoException ex) {

        String code = "";

        if (ex != null && ex instanceof DaoException) {
            ExtraErrorInfo ec = ex.getExtraErrorInfo();
            if (ec != null) {
                code = ec.getCode();
            }
        }
        return code;

    }

    /**
     * Any throwable that is not a DaoException, null included, gets the generic vote error text.
     */
    public static String getThrowableErrorMsg(Throwable th) {
        String errorMsg;

        if (th != null && th instanceof DaoException) {
            errorMsg = getDaoExceptionErrMsg((DaoException) th);
        } else {
            errorMsg = getContext().getString(R.string.vote_common_err);
        }

        return errorMsg;
    }

    /**
     * Same as above, but a non-DaoException resolves to the caller's default resource instead of
     * the generic text.
     */
    public static String getThrowableErrorMsg(Throwable th, int defaultStrResId) {
        String errorMsg;

        if (th != null && th instanceof DaoException) {
            errorMsg = getDaoExceptionErrMsg((DaoException) th, defaultStrResId);
        } else {
            errorMsg = getContext().getString(defaultStrResId);
        }

        return errorMsg;
    }

    public static String getExceptionErrorMsg(Exception e) {
        return getExceptionErrorMsg(e, R.string.vote_common_err);
    }

    /**
     * 从异常中获取错误信息
     * @param e 异常
     * @param defaultStrResId 当无法从异常中获取错误信息，默认使用此资源值
     */
    public static String getExceptionErrorMsg(Exception e, int defaultStrResId) {
        String errMsg = "";

        if (e != null && e instanceof DaoException) {
            errMsg = getDaoExceptionErrMsg((DaoException) e, defaultStrResId);
        } else {
            // If defaultStrResId is not a valid string resource, getString throws and the generic
            // vote error text is used instead.
            try {
                errMsg = getContext().getString(defaultStrResId);
            } catch (Exception e2) {
                errMsg = getContext().getString(R.string.vote_common_err);
            }
        }

        return errMsg;
    }

    public static String getDaoExceptionErrMsg(DaoException ex) {
        return getDaoExceptionErrMsg(getContext(), ex, R.string.vote_common_err);
    }

    public static String getDaoExceptionErrMsg(DaoException ex, int defaultStrResId) {
        return getDaoExceptionErrMsg(getContext(), ex, defaultStrResId);
    }

    private static String getDaoExceptionErrMsg(Context context, DaoException ex, int defaultStrResId) {
        String errMsg = "";

        // With no application context, an empty string is returned rather than a message.
        if (context == null) {
            return errMsg;
        }

        // The default resource is resolved to text first, so the string-based overload can fall
        // back to it.
        String strErr = context.getString(defaultStrResId);
        errMsg = getDaoExceptionErrMsg(context, ex, strErr);

        return errMsg;
    }

    public static String getErrorMsg(String code, String defaultErrMsg){
        String strError = "";

        Context context = getContext();
        // Returns an empty string when no context is available; an empty default is replaced by
        // the generic text before the code lookup.
        if(context == null){
            return strError;
        }

        if(TextUtils.isEmpty(defaultErrMsg)){
            defaultErrMsg = context.getString(R.string.vote_common_err);
        }

        strError = getStringByErrorCode(getContext(), code, defaultErrMsg);
        return strError;
    }

    private static String getDaoExceptionErrMsg(Context context, DaoException ex, String strErr) {
        String strError = strErr;

        if (ex != null) {
            ExtraErrorInfo errorInfo = ex.getExtraErrorInfo();

            if (errorInfo != null) {
                String strCode = errorInfo.getCode();

                // This one code bypasses the resource lookup and shows the server's own message,
                // and the empty-text fallback below is not applied to it.
                if ("POLL/OUT_OF_SERVICE".equals(strCode)) {
                    // the server message is returned as is
                    return errorInfo.getMessage();
                } else {
                    strError = getStringByErrorCode(context, strCode, strError);
                }
            } else {
                // Without extra info, the request status decides the text: four network statuses
                // map to fixed waf_status strings, and any other status keeps the default text.
                int errorCode = ex.getStatus().getCode();

                if(errorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED.getCode()) {

                    strError = context.getString(R.string.waf_status_network_connection_failed);

                } else if(errorCode == Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT.getCode()) {
                    strError = context.getString(R.string.waf_status_network_connection_timeout);

                } else if(errorCode == Status.CUSTOMIZE_CANCLE_BY_INTERCEPTOR.getCode()) {
                    strError = context.getString(R.string.waf_status_cancel_by_interceptor);

                } else if(errorCode == Status.CONNECTOR_ERROR_UNKNOWN.getCode()) {
                    strError = context.getString(R.string.waf_status_unknown_error);
                }
            }

            // Ensures non-empty text whenever ex is non-null, for example when the default
            // resource string is empty; a null ex returns strErr unchanged.
            if(TextUtils.isEmpty(strError)){
                strError = context.getString(R.string.vote_common_err);
            }
        }

        return strError;
    }

    /**
     * Example: "POLL/NO_NETWORK" becomes "POLL_NO_NETWORK", which already has the prefix, so that
     * resource name is looked up; "BALANCE" would become "POLL_BALANCE". A zero id, meaning no
     * such resource, keeps defaultMsg, and an empty code skips the lookup.
     */
    private static String getStringByErrorCode(Context context, String strErrorCode, String defaultMsg) {
        String strError = defaultMsg;

        if (!TextUtils.isEmpty(strErrorCode)) {
            strErrorCode = strErrorCode.replace("/", "_");

            StringBuilder builder = new StringBuilder();
            if(!strErrorCode.startsWith(PREFIX)){
                builder.append(PREFIX);
            }
            builder.append(strErrorCode);

            int errorStrId = getStrIdByName(context, builder.toString());

            if (errorStrId != 0) {
                strError = context.getString(errorStrId);
            }
        }

        return strError;
    }

    /**
     * Uses getIdentifier against the app's own package. It returns 0 when the context is null, the
     * name is empty, or no string resource of that name exists.
     */
    public static int getStrIdByName(Context context, String strName) {

        int strId = 0;
        if (context != null && !TextUtils.isEmpty(strName)) {
            strId = context.getResources().getIdentifier(strName, "string", context.getPackageName());
        }
        return strId;
    }

    /**
     * Any exception from AppFactory is swallowed and null is returned, so every caller has to cope
     * with a null context.
     */
    private static Context getContext() {
        Context context = null;
        try {
            context = AppFactory.instance().getApplicationContext();
        } catch (Exception e) {
        }

        return context;
    }
}
