package com.nd.cloudatlas.data;

/**
 * A change in the app's session: an activity resumed or paused (its name in "extra"), or the user
 * signing in or off.
 */
public class SessionStatus extends DataItem {

    /**
     * Values of the session_status column.
     */
    public static final int STATUS_RESUME = 1;
    public static final int STATUS_PAUSE = 2;
    public static final int STATUS_SIGN_IN = 3;
    public static final int STATUS_SIGN_OFF = 4;

    public SessionStatus() {
    }

    public SessionStatus(String sessionId, int status, String userId, String appVer, boolean register, long time,
                         String timeFormat, String networkType, int battery, String remainRam, String extra) {
        put("session_id", sessionId);
        put("session_status", status);
        put("user_id", userId);
        put("app_ver", appVer);
        // Kept as 1 or 0: insert writes Numbers as integers, while a boolean would become the text
        // "true".
        put("is_register", register ? 1 : 0);
        put("time", time);
        put("time_format", timeFormat);
        put("network_type", networkType);
        put("battery", battery);
        put("remain_ram", remainRam);
        put("extra", extra);
    }
}
