/*
 * Carries the session id of the attempt the result screen loads. It is Serializable so launch can
 * put it in an intent extra, and the id can be set only through the nested Builder.
 */
package com.nd.ele.android.exp.ability.vp.result;

import java.io.Serializable;

/**
 * Which attempt the result screen shows.
 */
public class AbilityResultConfig implements Serializable {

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

        public AbilityResultConfig build() {
            AbilityResultConfig config = new AbilityResultConfig();
            config.mSessionId = mSessionId;
            return config;
        }
    }
}
