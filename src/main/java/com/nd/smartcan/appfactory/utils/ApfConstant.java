package com.nd.smartcan.appfactory.utils;

import java.util.Map;

/**
 * Names and messages of the page router.
 */
public class ApfConstant {

    /** The key of a goPage result's message. */
    public static final String GO_PAGE_RETURN_MSG = "go_page_return_msg";
    /** The key of a goPage result's code. */
    public static final String GO_PAGE_RETURN_CODE = "go_page_return_code";
    /** Where a guest is sent before a page that guests may not open. */
    public static final String LOGIN_PAGE = "cmp://com.nd.sdp.uc_component/login";
    /** Sets the log level to the "level" parameter (android.util.Log's numbers). */
    public static final String LOG_LEVEL_URL = "cmp://com.nd.smartcan.appfactory/log_level";
    /** Opens the system's developer options. */
    public static final String DEV_TOOL_URL = "cmp://com.nd.smartcan.appfactory/dev_tool";

    public enum GoPageReturn {
        /**
         * Codes are unique; getErrorMsg and getGoPageResult match on them and on the messages.
         */
        APF_GO_PAGE_ERROR_URL_EMPTY(1001, "The url is empty"),
        APF_GO_PAGE_ERROR_URL_INVALID(1002, "The url is invalid"),
        APF_GO_PAGE_ERROR_PROTOCOL_INVALID(1003, "The url's protocol is not supported"),
        APF_GO_PAGE_ERROR_COMPONENT_NOT_FOUND(1004, "The url's component is not found"),
        APF_GO_PAGE_ERROR_PARAM_INVALID(1005, "The parameter is invalid");

        private final int mCode;
        private final String mMsg;

        GoPageReturn(int code, String msg) {
            mCode = code;
            mMsg = msg;
        }

        public int getCode() {
            return mCode;
        }
    }

    /**
     * Null for a code that no GoPageReturn has.
     */
    public static String getErrorMsg(int code) {
        for (GoPageReturn goPageReturn : GoPageReturn.values()) {
            if (goPageReturn.mCode == code) {
                return goPageReturn.mMsg;
            }
        }
        return null;
    }

    /**
     * Puts the message, and the code it belongs to, into the result; a null result stays null.
     */
    public static Map<String, String> getGoPageResult(Map<String, String> result, String msg) {
        if (result != null) {
            result.put(GO_PAGE_RETURN_MSG, msg);
            // The code is found by the exact message text. Any other message sets only the message
            // key and leaves an old code as it was.
            for (GoPageReturn goPageReturn : GoPageReturn.values()) {
                if (goPageReturn.mMsg.equals(msg)) {
                    result.put(GO_PAGE_RETURN_CODE, String.valueOf(goPageReturn.mCode));
                }
            }
        }
        return result;
    }
}
