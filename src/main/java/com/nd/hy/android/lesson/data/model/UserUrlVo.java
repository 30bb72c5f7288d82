package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's study session of a link in a course (the context); a link is learnt once opened.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserUrlVo {

    /**
     * Fields the server adds beyond these are skipped, so new ones don't break reading.
     */
    @JsonProperty("session_id")
    private String mSessionId;
    @JsonProperty("url_id")
    private String mUrlId;
    @JsonProperty("context_id")
    private String mContextId;
    /** Percent learnt, 0 to 100. */
    @JsonProperty("progress")
    private int mProgress;
    @JsonProperty("position")
    private int mPosition;

    public String getSessionId() {
        return mSessionId;
    }

    public String getUrlId() {
        return mUrlId;
    }

    public String getContextId() {
        return mContextId;
    }

    public int getProgress() {
        return mProgress;
    }

    public int getPosition() {
        return mPosition;
    }
}
