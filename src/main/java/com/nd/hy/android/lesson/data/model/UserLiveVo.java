package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A user's study session of a live class in a course (the context), and how far it has got: the second reached.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserLiveVo {

    /**
     * Fields the server adds beyond these are skipped when reading.
     */
    @JsonProperty("session_id")
    private String mSessionId;
    @JsonProperty("live_id")
    private String mLiveId;
    @JsonProperty("context_id")
    private String mContextId;
    /** Percent learnt, 0 to 100. */
    @JsonProperty("progress")
    private int mProgress;
    /**
     * The second reached in the live class.
     */
    @JsonProperty("position")
    private int mPosition;

    public String getSessionId() {
        return mSessionId;
    }

    public String getLiveId() {
        return mLiveId;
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
