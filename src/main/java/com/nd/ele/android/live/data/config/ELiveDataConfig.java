/*
 * Supplies the authority API and live gateway base URLs from a lazily created singleton. The first
 * getInstance call reads both hosts from component configuration and falls back to built-in
 * defaults when a host is missing or empty. The values are then fixed for the process, since init
 * runs only in the constructor.
 */
package com.nd.ele.android.live.data.config;

import android.text.TextUtils;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;

public class ELiveDataConfig {
    private final static String COMPONENT_ID = "com.nd.sdp.component.ele-live";
    private final static String CHANNEL_NAME = "elelive";

    private final static String AUTHORITY_HOST = "authority_host";
    private final static String GATEWAY_HOST = "gateway_host";

    private final static String DEFAULT_AUTHORITY_URL = "http://webapi.edu-platform.example/";
    private final static String DEFAULT_GATEWAY_URL = "https://live-gateway.edu-platform.example";

    private static ELiveDataConfig sInstance;
    private String mAuthorityApi;
    private String mLiveGatewayUrl;

    private ELiveDataConfig() {
        init(COMPONENT_ID, CHANNEL_NAME);
    }


    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both passed the first check from each constructing one.
     */
    public static ELiveDataConfig getInstance() {
        if (sInstance == null) {
            synchronized (ELiveDataConfig.class) {
                if (sInstance == null) {
                    sInstance = new ELiveDataConfig();
                }
            }
        }
        return sInstance;
    }

    public String getAuthorityApiUrl() {
        return mAuthorityApi;
    }

    public String getLiveGatewayUrl() {
        return mLiveGatewayUrl;
    }

    private void init(String componentId, String channelName) {
        mAuthorityApi = EleConfigPropertyUtils.getServerHost(componentId, channelName, AUTHORITY_HOST);
        if (TextUtils.isEmpty(mAuthorityApi)) {
            mAuthorityApi = DEFAULT_AUTHORITY_URL;
        }

        mLiveGatewayUrl =  EleConfigPropertyUtils.getServerHost(componentId, channelName, GATEWAY_HOST);
        if (TextUtils.isEmpty(mLiveGatewayUrl)) {
            mLiveGatewayUrl = DEFAULT_GATEWAY_URL;
        }
    }




}
