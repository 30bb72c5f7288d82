package com.nd.sdp.live.core.base.model;

import android.content.Context;

import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * What the video live component knows of the app it runs in: the application's context and the
 * org the lists are kept to (the component's setting "org_id").
 */
public enum SmartLiveSDPManager {
    instance;

    public static Context getAppContext() {
        return AppFactory.instance().getApplicationContext();
    }

    public String getOrgID() {
        IConfigBean config = AppFactory.instance().getConfigManager()
                .getComponentConfigBean(SmartLiveEnvironment.SERVICE_ID);
        // The org is empty when the component has no settings or no org_id, and getAppendOrgid
        // then sends org_id empty.
        return config == null ? "" : config.getProperty("org_id", "");
    }
}
