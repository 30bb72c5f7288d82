package com.nd.sdp.android.mixgateway.utils;

import android.util.Log;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * Debug switches of the gateway: body logging when the "MixGateway" log tag is on at DEBUG, and
 * a debug host (the component's setting debug_host) that replaces the gateway's own.
 */
public final class DebugUtils {

    private static final String TAG = "MixGateway";
    private static final String COMPONENT_ID = "com.nd.sdp.component.mix-gateway-biz";

    private DebugUtils() {
    }

    public static boolean isLoggable() {
        // Turned on with "adb shell setprop log.tag.MixGateway DEBUG".
        return Log.isLoggable(TAG, Log.DEBUG);
    }

    /** The debug host; null when none is set. */
    public static String getHost() {
        // Read from the component config, not from the service config that MixGatewayComponent
        // reads.
        IConfigBean bean = AppFactory.instance().getConfigManager().getComponentConfigBean(COMPONENT_ID);
        return bean == null ? null : bean.getProperty("debug_host", null);
    }
}
