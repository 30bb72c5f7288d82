/*
 * Maps protocol names to their handlers; registering a name again replaces its earlier handler.
 */
package com.nd.smartcan.appfactory.vm;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the handler registered for each protocol name.
 */
public class ProtocolManager {

    private final Map<String, IResourceProtocol> mProtocols = new HashMap<String, IResourceProtocol>();

    public void registerProtocol(String protocol, IResourceProtocol resourceProtocol) {
        mProtocols.put(protocol, resourceProtocol);
    }

    public IResourceProtocol getProtocol(String protocol) {
        // A null name answers null without touching the map, as does a name never registered.
        return protocol == null ? null : mProtocols.get(protocol);
    }
}
