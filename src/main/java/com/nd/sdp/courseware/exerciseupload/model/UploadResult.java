package com.nd.sdp.courseware.exerciseupload.model;

import java.util.List;

/**
 * The end of an upload task: its code and message, the answers with the uploaded files in place of
 * the local ones, and the questions whose files failed.
 */
public class UploadResult {

    /**
     * Kept as the number of its ResultCode: 0 for success, 1 for fail.
     */
    private final int mCode;
    private final String mMsg;
    private final List<Answer> mAnswers;
    /**
     * The question ids, each once, of answers with at least one file that failed; empty on
     * success.
     */
    private final List<String> mErrorAnswers;

    public UploadResult(ResultCode code, String msg, List<Answer> answers, List<String> errorAnswers) {
        mCode = code.getCode();
        mMsg = msg;
        mAnswers = answers;
        mErrorAnswers = errorAnswers;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public List<Answer> getAnswers() {
        return mAnswers;
    }

    public List<String> getErrorAnswers() {
        return mErrorAnswers;
    }
}
