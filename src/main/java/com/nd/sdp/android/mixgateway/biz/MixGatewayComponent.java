package com.nd.sdp.android.mixgateway.biz;

import android.content.Context;

import com.nd.sdp.android.mixgateway.gateway.ServiceManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The mix gateway component: it has no pages; it sets the gateway's client up on the host that
 * its service setting ("host") names.
 */
public class MixGatewayComponent extends ComponentBase {

    @Override
    public void onInit() {
        super.onInit();
        // The service setting is looked up by this component's id; with none, ServiceManager.init
        // is never called.
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(getId());
        if (service != null) {
            // Without a "host" property, null is passed on as the host.
            ServiceManager.init(service.getProperty("host", null));
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
