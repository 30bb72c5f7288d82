package com.nd.sdp.live.core.base.model;

import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The video live component's settings (component com.nd.sdp.component.videolive).
 */
public class SmartLiveComConfig {

    /** Whether lists are kept to the user's org: setting "support_org_quarantine" (default false). */
    public static boolean issSmartLiveSupportOrgQuarantine() {
        IConfigBean config = AppFactory.instance().getConfigManager()
                .getComponentConfigBean(SmartLiveEnvironment.SERVICE_ID);
        // A component without settings counts as false, the same as the setting's default.
        return config != null && config.getPropertyBool("support_org_quarantine", false);
    }
}
