/*
 * Jackson-read record of one attempt that is also Serializable, so it can travel in a Bundle or an
 * Intent; keys it does not declare are ignored.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * One attempt of a user at an exam: 0 while answering, 1 submitted, 2 marked.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserExamSession implements Serializable {

    @JsonProperty("user_exam_session_id")
    private String mUserExamSessionId;
    @JsonProperty("exam_id")
    private String mExamId;
    /**
     * A missing status stays at the int default 0, which reads as still answering.
     */
    @JsonProperty("status")
    private int mStatus;
    /**
     * Kept as the server's string; nothing here parses it into a time.
     */
    @JsonProperty("submit_time")
    private String mSubmitTime;
    /**
     * A double, so fractional scores survive; a missing score reads as 0.
     */
    @JsonProperty("score")
    private double mScore;

    public String getUserExamSessionId() {
        return mUserExamSessionId;
    }

    public String getExamId() {
        return mExamId;
    }

    public int getStatus() {
        return mStatus;
    }

    public String getSubmitTime() {
        return mSubmitTime;
    }

    public double getScore() {
        return mScore;
    }
}
