package com.nd.cloudatlas;

/**
 * When CollectedDataUploader sends the collected data: once after start-up, or also at an interval.
 */
public enum UploadStrategy {
    /**
     * Declaration order fixes ordinal() and the order of values().
     */
    UPLOAD_ON_START,
    UPLOAD_BY_INTERVAL
}
