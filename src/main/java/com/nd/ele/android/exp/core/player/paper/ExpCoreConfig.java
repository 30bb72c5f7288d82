/*
 * Serializable carrier of the attempt id that the paper player reads from its arguments; Builder
 * copies the id it holds into a new config on each build().
 */
package com.nd.ele.android.exp.core.player.paper;

import java.io.Serializable;

/**
 * What the paper player answers: the attempt.
 */
public class ExpCoreConfig implements Serializable {

    private String mSessionId;

    public String getSessionId() {
        return mSessionId;
    }

    public static class Builder {
        private String mSessionId;

        public Builder setSessionId(String sessionId) {
            mSessionId = sessionId;
            return this;
        }

        public ExpCoreConfig build() {
            ExpCoreConfig config = new ExpCoreConfig();
            config.mSessionId = mSessionId;
            return config;
        }
    }
}
