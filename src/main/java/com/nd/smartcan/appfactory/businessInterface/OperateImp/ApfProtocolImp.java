package com.nd.smartcan.appfactory.businessInterface.OperateImp;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.IResourceProtocol;
import com.nd.smartcan.appfactory.vm.ProtocolManager;

/**
 * Finds the handler of an address protocol among those registered with the ProtocolManager.
 */
public class ApfProtocolImp {

    public IResourceProtocol getProtocol(String protocol) {
        ProtocolManager protocolManager = AppFactory.instance().getProtocolManager();
        // Before AppFactory has a ProtocolManager, every protocol gives null rather than failing.
        return protocolManager == null ? null : protocolManager.getProtocol(protocol);
    }
}
