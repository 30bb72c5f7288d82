package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercisemaster.model.Answer;

/**
 * Told what the exercise player answers.
 */
public interface IExerciseMasterListener {

    /** The answer the player holds, asked for with getCurrentAnswerData. */
    void onGetAnswer(Answer answer);
}
