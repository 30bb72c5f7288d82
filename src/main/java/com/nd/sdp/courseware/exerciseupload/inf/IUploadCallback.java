package com.nd.sdp.courseware.exerciseupload.inf;

import com.nd.sdp.courseware.exerciseupload.model.UploadResult;

/**
 * Told of an upload task: its start, its files done of all, and its result.
 */
public interface IUploadCallback {

    void onTaskStart(String uuid);

    /**
     * current counts the files tried, failed ones included, from 1 up to all.
     */
    void onTaskProgress(String uuid, int current, int all);

    void onTaskFinish(String uuid, UploadResult result);
}
