package com.nd.smartcan.appfactory.Config;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.Config.Bean.ConfigBean;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The settings file's "components" (component id to its properties) and "services" (service id
 * to its host settings) sections, and the hosts of the announced H5 components.
 */
public class ConfigManager implements IConfigManager {

    private final Map<String, IConfigBean> mComponents;
    private final Map<String, IConfigBean> mServices;
    /** H5 component host to the component's id. */
    private final Map<String, String> mHosts;

    public ConfigManager(JSONObject components, JSONObject services, Map<String, String> hosts) {
        mComponents = beans(components);
        mServices = beans(services);
        // The map is kept as given, not copied, and getComIdByHost iterates it, so it must not be
        // null.
        mHosts = hosts;
    }

    /**
     * Builds one section's id-to-settings map. A null section gives an empty map. An id whose
     * value is not a JSON object gets empty settings, not null. Ids keep the order in which the
     * section's keys iterate.
     */
    private static Map<String, IConfigBean> beans(JSONObject section) {
        Map<String, IConfigBean> beans = new LinkedHashMap<String, IConfigBean>();
        if (section != null) {
            for (Iterator<String> ids = section.keys(); ids.hasNext(); ) {
                String id = ids.next();
                JSONObject properties = section.optJSONObject(id);
                beans.put(id, new ConfigBean(properties == null ? new JSONObject() : properties));
            }
        }
        return beans;
    }

    @Override
    public IConfigBean getComponentConfigBean(String componentId) {
        return mComponents.get(componentId);
    }

    @Override
    public IConfigBean getServiceBean(String serviceId) {
        return mServices.get(serviceId);
    }

    /** The ids of the components that have settings. */
    public List<String> getComponentIds() {
        return new ArrayList<String>(mComponents.keySet());
    }

    /** The ids of the services that have settings. */
    public List<String> getServiceIds() {
        return new ArrayList<String>(mServices.keySet());
    }

    @Override
    public String getComIdByHost(String url) {
        if (url == null) {
            return null;
        }
        // The first host that the address starts with wins, in the order the given map iterates.
        // An empty host would match every address, so it is skipped.
        for (Map.Entry<String, String> host : mHosts.entrySet()) {
            if (!TextUtils.isEmpty(host.getKey()) && url.startsWith(host.getKey())) {
                return host.getValue();
            }
        }
        return null;
    }
}
