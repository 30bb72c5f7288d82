package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One progress report of a video or document: the position reached (second or page, from 1) of its total, and when.
 */
public class UploadDataParam {

    /**
     * A second for a video, a page for a document; mTotal uses the same unit.
     */
    @JsonProperty("position")
    private int mPosition;
    @JsonProperty("total")
    private int mTotal;
    @JsonProperty("report_time")
    private String mReportTime;

    /**
     * Empty constructor so Jackson can read a report back.
     */
    public UploadDataParam() {
    }

    public UploadDataParam(int position, int total, String reportTime) {
        mPosition = position;
        mTotal = total;
        mReportTime = reportTime;
    }

    public int getPosition() {
        return mPosition;
    }

    public int getTotal() {
        return mTotal;
    }

    public String getReportTime() {
        return mReportTime;
    }
}
