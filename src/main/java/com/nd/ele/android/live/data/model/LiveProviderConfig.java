/*
 * Holds one live provider's configuration as Jackson decodes it from JSON, filling each field by
 * its @JsonProperty key since there are no setters.
 */
package com.nd.ele.android.live.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

public class LiveProviderConfig {
    @JsonProperty(value = "enabled")
    private boolean enabled;
    @JsonProperty(value = "provider_code")
    private String providerCode;
    @JsonProperty(value = "provider_name")
    private String providerName;
    /**
     * Bound to the tenant_id key. Absent keys leave this null and enabled false.
     */
    @JsonProperty(value = "tenant_id")
    private String tenaantId;
    @JsonProperty(value = "setting")
    private Map<String, Object> setting;

    public LiveProviderConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stored map itself. Nested values come from Jackson's untyped decoding, so
     * callers must cast them.
     */
    public Map<String, Object> getSetting() {
        return setting;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getTenaantId() {
        return tenaantId;
    }

    public String getProviderCode() {
        return providerCode;
    }

    public String getProviderName() {
        return providerName;
    }
}
