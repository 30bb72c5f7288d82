package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercisemaster.model.Answer;

import java.util.List;

/**
 * Told how the upload of several answers' resources goes: its progress (percent), and the answers
 * at the end, with the ids of the questions whose resources failed.
 */
public interface IUploadAnswersListener extends IUploadListener {

    /**
     * uuid matches the id that uploadAttachment returned; progress is a percentage.
     */
    void onProgress(String uuid, int progress);

    void onSuccess(String uuid, List<Answer> answers);

    void onFail(String uuid, String msg, List<Answer> answers, List<String> errorQuestionIds);
}
