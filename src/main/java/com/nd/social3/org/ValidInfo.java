package com.nd.social3.org;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * What the org server grants the signed-in user: the org instance it may read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidInfo {

    /**
     * Other fields of the server's answer are ignored. A missing inst_id leaves 0.
     */
    @JsonProperty("inst_id")
    private long mInstId;

    public long getInstId() {
        return mInstId;
    }
}
