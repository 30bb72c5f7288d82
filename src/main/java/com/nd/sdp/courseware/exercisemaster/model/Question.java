package com.nd.sdp.courseware.exercisemaster.model;

/**
 * A question for the exercise player: its id and its data (JSON, as the player reads it).
 */
public class Question {

    private String questionId;
    private String data;

    /**
     * Values are kept as given; the presenter serializes this object into the page's question
     * data.
     */
    public Question(String questionId, String data) {
        this.questionId = questionId;
        this.data = data;
    }

    public String getQuestionId() {
        return questionId;
    }

    public String getData() {
        return data;
    }
}
