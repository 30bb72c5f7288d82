/*
 * Serializable carrier of the attempt id that goes into the title bar fragment's arguments Bundle,
 * made through Builder.
 */
package com.nd.ele.android.exp.core.extra.titlebar;

import java.io.Serializable;

/**
 * The attempt whose paper the title bar heads.
 */
public class ResponseTitleBarConfig implements Serializable {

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

        /**
         * Each build copies the id held now into a new config, so later setSessionId calls leave
         * configs already built unchanged.
         */
        public ResponseTitleBarConfig build() {
            ResponseTitleBarConfig config = new ResponseTitleBarConfig();
            config.mSessionId = mSessionId;
            return config;
        }
    }
}
