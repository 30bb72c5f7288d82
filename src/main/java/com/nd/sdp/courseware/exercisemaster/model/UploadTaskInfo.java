package com.nd.sdp.courseware.exercisemaster.model;

import com.nd.sdp.courseware.exercisemaster.inf.IUploadListener;

import java.util.List;

/**
 * An upload task of the container: its id, the answers given and who is told how it went.
 */
public class UploadTaskInfo {

    private String uuid;
    private List<Answer> answers;
    /**
     * Kept as IUploadListener, which has no methods, so it must be cast to IUploadAnswerListener
     * or IUploadAnswersListener before it can report.
     */
    private IUploadListener listener;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public List<Answer> getAnswers() {
        return answers;
    }

    public void setAnswers(List<Answer> answers) {
        this.answers = answers;
    }

    public IUploadListener getListener() {
        return listener;
    }

    public void setListener(IUploadListener listener) {
        this.listener = listener;
    }
}
