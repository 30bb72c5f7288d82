package com.nd.sdp.courseware.exerciseupload.model;

/**
 * An answer to upload the resources of: its question and the user's answer (text, often JSON).
 */
public class Answer {

    private String questionId;
    private String userAnswer;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getUserAnswer() {
        return userAnswer;
    }

    public void setUserAnswer(String userAnswer) {
        this.userAnswer = userAnswer;
    }
}
