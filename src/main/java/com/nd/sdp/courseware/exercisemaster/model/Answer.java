package com.nd.sdp.courseware.exercisemaster.model;

/**
 * The user's answer to a question (text, often JSON, as the player gives it).
 */
public class Answer {

    /**
     * Public fields with no checks; questionId may be null when neither the page nor the loaded
     * question supplies one.
     */
    public String questionId;
    public String userAnswer;
}
