package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One report that a link was opened, and when.
 */
public class UrlReportBody {

    @JsonProperty("report_time")
    private String mReportTime;

    /**
     * Empty constructor so Jackson can read a report back.
     */
    public UrlReportBody() {
    }

    public UrlReportBody(String reportTime) {
        mReportTime = reportTime;
    }

    public String getReportTime() {
        return mReportTime;
    }
}
