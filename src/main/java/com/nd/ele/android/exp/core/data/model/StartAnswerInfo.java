/*
 * The paper request's answer as Jackson reads it: the attempt id, the title and a list of
 * questions, each with an id, its text and its option texts. Both levels ignore JSON keys they do
 * not declare, so extra server fields do not stop parsing.
 */
package com.nd.ele.android.exp.core.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.List;

/**
 * The paper of an attempt as answering starts: its title and questions (without their keys).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class StartAnswerInfo {

    @JsonProperty("user_exam_session_id")
    private String mUserExamSessionId;
    @JsonProperty("title")
    private String mTitle;
    @JsonProperty("questions")
    private List<Question> mQuestions;

    public String getUserExamSessionId() {
        return mUserExamSessionId;
    }

    public String getTitle() {
        return mTitle;
    }

    public List<Question> getQuestions() {
        return mQuestions;
    }

    /**
     * The outer annotation does not reach this nested class, so it carries its own ignoreUnknown.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Question {
        @JsonProperty("id")
        private String mId;
        @JsonProperty("content")
        private String mContent;
        /**
         * Kept in display order; the paper player labels index j with the letter 'A' + j, so index
         * 2 becomes C.
         */
        @JsonProperty("options")
        private List<String> mOptions;

        public String getId() {
            return mId;
        }

        public String getContent() {
            return mContent;
        }

        public List<String> getOptions() {
            return mOptions;
        }
    }
}
