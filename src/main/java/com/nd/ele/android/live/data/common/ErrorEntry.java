/*
 * Jackson-read error body with the code kept as a string; keys other than code and message are
 * ignored.
 */
package com.nd.ele.android.live.data.common;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The body of a server error: its code and message.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ErrorEntry {

    @JsonProperty("code")
    private String code;

    @JsonProperty("message")
    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The only setter, so the message can be replaced while the code stays as it was read.
     */
    public void setMessage(String message) {
        this.message = message;
    }
}
