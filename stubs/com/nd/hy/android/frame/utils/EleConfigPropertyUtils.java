// Stand-in for the maker's elearning frame: reads a service host from the component's settings
// (app_factory.json "components"); the channel names the maker's own config file, which has no
// counterpart here.
package com.nd.hy.android.frame.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class EleConfigPropertyUtils {

    private EleConfigPropertyUtils() {
    }

    public static String getServerHost(String componentId, String channelName, String key) {
        IConfigBean config = AppFactory.instance().getConfigManager().getComponentConfigBean(componentId);
        return config == null ? null : config.getProperty(key, null);
    }
}
