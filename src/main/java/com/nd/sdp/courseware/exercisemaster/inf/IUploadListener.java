package com.nd.sdp.courseware.exercisemaster.inf;

/**
 * Told how an upload of answer resources went.
 */
public interface IUploadListener {
}
