package com.nd.cloudatlas.network;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.ServeConfig;

/**
 * The SDK's requests to its servers.
 */
public interface INetwork {

    /** The server's config for this app; null when it can't be had. */
    ServeConfig getServeConfig();

    /** Whether the server took the data. */
    boolean sendCollectedData(CollectedData collectedData);
}
