/*
 * Holds the session id the evaluation container loads. It is Serializable so it can travel as an
 * intent extra; the id is set only through the Builder and stays null if never set.
 */
package com.nd.ele.android.exp.container.vp.evaluation.memory;

import java.io.Serializable;

/**
 * Which attempt the evaluation container answers.
 */
public class EvaMemoryContainerConfig implements Serializable {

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

        public EvaMemoryContainerConfig build() {
            EvaMemoryContainerConfig config = new EvaMemoryContainerConfig();
            config.mSessionId = mSessionId;
            return config;
        }
    }
}
