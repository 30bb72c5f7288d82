package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;

/**
 * Talks with the exercise player's page.
 */
public interface IExerciseMasterPresenter {

    void setExerciseMasterListener(IExerciseMasterListener listener);

    void loadQuestion(Question question, Config config);

    Question getQuestion();

    /**
     * Asynchronous: it only triggers the page, and the answer comes back later through the
     * listener's onGetAnswer, if a listener is set.
     */
    void getAnswer();

    void playerSetFontSize(FontSize fontSize);

    void playerPause();

    void playerDestroy();

    /** The module whose methods the page calls (as IcrJsBridge). */
    Object getExerciseMasterBridge();
}
