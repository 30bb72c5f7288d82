// Stand-in for the comment and interaction library (com.nd.android.cmtirt): holds the host's
// configuration.
package com.nd.android.cmtirt;

public enum CmtIrtConfigManager {
    INSTANCE;

    private ICmtIrtConfigInterface mConfig;

    public void setCmtIrtConfig(ICmtIrtConfigInterface config) {
        mConfig = config;
    }

    public ICmtIrtConfigInterface getCmtIrtConfig() {
        return mConfig;
    }
}
