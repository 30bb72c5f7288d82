package com.nd.smartcan.appfactory.Config;

import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

/**
 * The settings of the components and of the services they call.
 */
public interface IConfigManager {

    /** The settings of the component with this id; null when it has none. */
    IConfigBean getComponentConfigBean(String componentId);

    /** The settings of the service with this id, such as its host; null when it has none. */
    IConfigBean getServiceBean(String serviceId);

    /** The id of the H5 component whose host the address starts with; null for none. */
    String getComIdByHost(String url);
}
