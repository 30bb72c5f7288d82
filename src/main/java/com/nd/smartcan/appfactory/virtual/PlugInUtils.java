package com.nd.smartcan.appfactory.virtual;

import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * plugin:// addresses: a page of a sub app, whatever its kind.
 */
public class PlugInUtils {

    /**
     * The real address of the plugin page: react://... when its sub app is a React light component
     * on the device; null when the sub app is not on the device.
     */
    public static String parsePlugin(PageUri pageUri) {
        if (pageUri == null || !pageUri.isValid()
                || LightAppFactory.getInstance().getLightComponentList().getItem(pageUri.getPlugin(), 1) == null) {
            return null;
        }
        return "react" + pageUri.getPageUrl().substring(pageUri.getProtocol().length());
    }
}
