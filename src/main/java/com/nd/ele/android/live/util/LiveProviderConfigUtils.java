/*
 * Reads switches from a provider configuration's setting map.
 */
package com.nd.ele.android.live.util;

import com.nd.ele.android.live.data.model.LiveProviderConfig;

import java.util.Map;

/**
 * 直播配置辅助类
 *
 */
public class LiveProviderConfigUtils {
    private LiveProviderConfigUtils() {
    }

    /**
     * 是否启用KV校验
     *
     * @param liveProviderConfig 直播配置
     * @return 是否启用KV校验
     */
    public static boolean enAbleKvValid(LiveProviderConfig liveProviderConfig) {
        // Only a Boolean true stored under "enable_kv_valid" turns this on. A null config, a null
        // setting map, a missing key or a non-Boolean value such as the String "true" all give
        // false.
        if (liveProviderConfig == null) {
            return false;
        }
        Map<String, Object> setting = liveProviderConfig.getSetting();
        if (setting == null) {
            return false;
        }
        Object enableKvValid = setting.get("enable_kv_valid");
        if (enableKvValid instanceof Boolean) {
            return (Boolean) enableKvValid;
        }
        return false;
    }

}
