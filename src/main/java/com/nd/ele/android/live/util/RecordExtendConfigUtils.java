/*
 * Reads typed values from a replay (record) extend-config map. String getters return the value
 * only when the key holds a String, and otherwise null, with the domain taken as the host of the
 * "url" entry. The duration is read as a Long and defaults to 0.
 */
package com.nd.ele.android.live.util;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;

/**
 * 回放扩展配置辅助类
 *
 */
public class RecordExtendConfigUtils {


    private RecordExtendConfigUtils() {
    }

    /**
     * 获取回放url的domain字段
     *
     * @param recordConfig 回放扩展配置
     * @return 回放url的domain字段
     */
    public static String getRecordDomain(Map<String, Object> recordConfig) {
        // A null map, a missing or non-String "url", or a malformed URL gives null.
        if (recordConfig != null) {
            Object url = recordConfig.get("url");
            if (url instanceof String) {
                try {
                    URL url2 = new URL((String) url);
                    return url2.getHost();
                } catch (MalformedURLException e) {
                    // ignore
                }
            }
        }
        return null;
    }

    /**
     * 获取回放number字段
     *
     * @param recordConfig 回放扩展配置
     * @return 回放number字段
     */
    public static String getRecordNumber(Map<String, Object> recordConfig) {
        if (recordConfig != null) {
            Object url = recordConfig.get("number");
            if (url instanceof String) {
                return (String) url;
            }
        }
        return null;
    }

    /**
     * 获取回放token字段
     *
     * @param recordConfig 回放扩展配置
     * @return 回放token字段
     */
    public static String getRecordToken(Map<String, Object> recordConfig) {
        if (recordConfig != null) {
            Object token = recordConfig.get("token");
            if (token instanceof String) {
                return (String) token;
            }
        }
        return null;
    }


    /**
     * 获取回放时长
     *
     * @param recordConfig 回放扩展配置
     * @return 回放时长
     */
    public static long getRecordDuration(Map<String, Object> recordConfig) {
        // Only a value boxed as Long is returned. An Integer or Double under "duration" causes a
        // ClassCastException, which is caught, so the result stays 0, the same as a missing key.
        long duration = 0;
        if (recordConfig != null) {
            try {
                Object value = recordConfig.get("duration");
                if (value != null) {
                    duration = (Long) value;
                }
            }catch (ClassCastException e) {
                //ignore
            }
        }
        return duration;
    }
}
