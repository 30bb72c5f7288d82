// Stand-in for the maker's problem (quiz) engine: the context of a paper being answered, holding the
// answer given to each question.
package com.nd.hy.android.problem.core.theatre;

import java.util.LinkedHashMap;
import java.util.Map;

public class ProblemContext {

    private final Map<String, String> mAnswers = new LinkedHashMap<>();

    public synchronized void setAnswer(String questionId, String answer) {
        mAnswers.put(questionId, answer);
    }

    public synchronized Map<String, String> getAnswers() {
        return new LinkedHashMap<>(mAnswers);
    }
}
