package com.nd.cloudatlas.data;

/**
 * An error the app met (such as a crash): its type, message and stack trace (in "value").
 */
public class Error extends DataItem {

    /**
     * Value of the "type" column for a crash.
     */
    public static final int TYPE_CRASH = 1;

    public Error() {
    }

    public Error(int type, String appVer, long time, String timeFormat, String msg, String value) {
        put("type", type);
        put("app_ver", appVer);
        put("time", time);
        put("timeFormat", timeFormat);
        put("msg", msg);
        put("value", value);
    }
}
