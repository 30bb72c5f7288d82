/*
 * Reads typed values from a live session's extend-config map. Each getter returns a String only
 * when the key holds a String. A null map, a missing key, a value of another type or, for the
 * domain, a malformed URL gives null.
 */
package com.nd.ele.android.live.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * 直播扩展配置辅助类
 *
 */
public class LiveExtendConfigUtils {
    private LiveExtendConfigUtils() {
    }

    /**
     * 获取domain字段
     *
     * @param providerExtendConfig 直播extendConfig
     * @return domain字段
     */
    public static String getDomain(Map<String, Object> providerExtendConfig) {
        if (providerExtendConfig != null) {
            Object teacherJoinUrl = providerExtendConfig.get("teacherJoinUrl");
            if (teacherJoinUrl instanceof String) {
                try {
                    URL url = new URL((String) teacherJoinUrl);
                    return url.getHost();
                } catch (MalformedURLException e) {
                    // ignore
                }
            }
        }
        return null;
    }

    /**
     * 获取直播number字段
     *
     * @param providerExtendConfig 直播extendConfig
     * @return 直播number字段
     */
    public static String getLiveNumber(Map<String, Object> providerExtendConfig) {
        // A number stored as a non-String type, such as a Long from parsed JSON, gives null and is
        // not converted.
        if (providerExtendConfig != null) {
            Object number = providerExtendConfig.get("number");
            if (number instanceof String) {
                return (String) number;
            }
        }
        return null;
    }

    /**
     * 获取直播id
     *
     * @param providerExtendConfig 直播extendConfig
     * @return 直播id
     */
    public static String getLiveRoomId(Map<String, Object> providerExtendConfig) {
        if (providerExtendConfig != null) {
            Object id = providerExtendConfig.get("id");
            if (id instanceof String) {
                return (String) id;
            }
        }
        return null;
    }

    /**
     * 获取教师token
     *
     * @param providerExtendConfig 直播extendConfig
     * @return 教师token
     */
    public static String getTeacherToken(Map<String, Object> providerExtendConfig) {
        if (providerExtendConfig != null) {
            Object teacherToken = providerExtendConfig.get("teacherToken");
            if (teacherToken instanceof String) {
                return (String) teacherToken;
            }
        }
        return null;
    }
}
