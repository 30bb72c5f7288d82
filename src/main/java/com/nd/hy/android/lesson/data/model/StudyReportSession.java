package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The server's leave to report progress: the value each report carries as v_session.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StudyReportSession {

    /**
     * Fetched once per ProgressReporter and sent unchanged with each of its reports.
     */
    @JsonProperty("v_session")
    private String mVSession;

    public String getVSession() {
        return mVSession;
    }
}
