package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * One progress report of a live class: the second reached of its length, and when.
 */
public class LiveUploadDataParam {

    /**
     * In seconds, like mTotal.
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
    public LiveUploadDataParam() {
    }

    public LiveUploadDataParam(int position, int total, String reportTime) {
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
