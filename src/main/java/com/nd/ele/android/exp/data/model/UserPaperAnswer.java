/*
 * Jackson-read result of handing answers in: the attempt id, the score and how many questions were
 * answered correctly out of how many; unknown keys are ignored.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The marked answer sheet of a submitted attempt.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserPaperAnswer {

    @JsonProperty("user_exam_session_id")
    private String mUserExamSessionId;
    @JsonProperty("score")
    private double mScore;
    /**
     * Paired with mQuestionCount, e.g. 7 correct out of 10 questions; either one reads as 0 when
     * missing.
     */
    @JsonProperty("correct_count")
    private int mCorrectCount;
    @JsonProperty("question_count")
    private int mQuestionCount;

    public String getUserExamSessionId() {
        return mUserExamSessionId;
    }

    public double getScore() {
        return mScore;
    }

    public int getCorrectCount() {
        return mCorrectCount;
    }

    public int getQuestionCount() {
        return mQuestionCount;
    }
}
