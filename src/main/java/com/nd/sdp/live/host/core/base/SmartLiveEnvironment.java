package com.nd.sdp.live.host.core.base;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The hosts of the video live servers, from the settings of the service
 * com.nd.sdp.component.videolive: "live_host" (broadcasts, appointments, search, server time) and
 * "replay_host" (replays).
 */
public class SmartLiveEnvironment {

    public static final String SERVICE_ID = "com.nd.sdp.component.videolive";

    public static String getLiveServerHost() {
        return host("live_host");
    }

    public static String getReplayServerHost() {
        return host("replay_host");
    }

    /**
     * Empty, never null, when the service or the key is absent. Read on each call, so setting
     * changes take effect on the next request.
     */
    private static String host(String key) {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(SERVICE_ID);
        return service == null ? "" : service.getProperty(key, "");
    }
}
