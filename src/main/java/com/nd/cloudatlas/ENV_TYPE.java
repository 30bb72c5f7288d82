package com.nd.cloudatlas;

/**
 * The analytics server environments: each names the host that takes the collected data and the
 * host that serves the SDK's configuration.
 */
public enum ENV_TYPE {
    /**
     * The only environment; getHost and getConfigHost return these two strings unchanged.
     */
    FORMAL("https://cloud-atlas.example", "https://cloud-atlas-config.example");

    private final String mHost;
    private final String mConfigHost;

    ENV_TYPE(String host, String configHost) {
        mHost = host;
        mConfigHost = configHost;
    }

    public String getHost() {
        return mHost;
    }

    public String getConfigHost() {
        return mConfigHost;
    }
}
