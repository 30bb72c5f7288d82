/*
 * Holds SDK-wide constants: the server hosts, the SDK version string, and fixed keys and event
 * IDs.
 */
package com.nd.cloudatlas.utils;

import com.nd.cloudatlas.ENV_TYPE;
import com.nd.sdp.imapp.fix.Hack;

public class Constant {
    /**
     * Not final: both hosts start at the FORMAL environment's values and can be reassigned at
     * runtime.
     */
    public static String HOST = ENV_TYPE.FORMAL.getHost();
    public static String CONFIG_HOST = ENV_TYPE.FORMAL.getConfigHost();

    public static final String SDK_VER = "1.3.3.3";

    /**
     * SDP分配componentId常量
     */
    public static final String COMPONENT_ID = "ComponentID";
    /**
     * SDK版本事件ID
     */
    public static final String EVENT_ID_CA_SDK_VERSION = "ca_sdk_version";

    public Constant() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
