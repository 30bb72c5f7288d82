// Stand-in for the microblog data library (com.nd.android.weibo): holds the host's configuration.
package com.nd.android.weibo;

public enum MicroblogConfigManager {
    INSTANCE;

    private IMicroblogConfigInterface mConfig;

    public void setMicroblogConfig(IMicroblogConfigInterface config) {
        mConfig = config;
    }

    public IMicroblogConfigInterface getMicroblogConfig() {
        return mConfig;
    }
}
