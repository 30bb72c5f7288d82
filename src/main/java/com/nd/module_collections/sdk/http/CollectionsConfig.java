package com.nd.module_collections.sdk.http;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * The favourites component's settings: the favourites server's address (the "host" setting of
 * the service com.nd.social.collection) and the Content Service that keeps the favourites' files
 * (the component's "cs_server_name" setting).
 */
public enum CollectionsConfig {
    INSTANCE;

    public static final String COMPONENT_ID = "com.nd.social.collection";

    /** The server's address, without a trailing "/". */
    public String getHost() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean service = configManager == null ? null : configManager.getServiceBean(COMPONENT_ID);
        String host = service == null ? "" : service.getProperty("host", "");
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }

    public String getCsServerName() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        IConfigBean component = configManager == null ? null : configManager.getComponentConfigBean(COMPONENT_ID);
        return component == null ? "" : component.getProperty("cs_server_name", "");
    }
}
