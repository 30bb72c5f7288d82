package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercisemaster.model.Answer;

/**
 * Told how the upload of one answer's resources went; the answer then names the uploaded files.
 */
public interface IUploadAnswerListener extends IUploadListener {

    /**
     * uuid is the id that uploadAttachment returned, so the result can be matched to its task.
     */
    void onSuccess(String uuid, Answer answer);

    void onFail(String uuid, String msg, Answer answer);
}
