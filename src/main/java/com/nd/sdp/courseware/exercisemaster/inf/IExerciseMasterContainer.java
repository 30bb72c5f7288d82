package com.nd.sdp.courseware.exercisemaster.inf;

import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.smartcan.webview.outerInterface.IWebView;

import java.util.List;

/**
 * The exercise player in a page of the host: loads a question, hands the user's answer on, and
 * uploads the resources of answers.
 */
public interface IExerciseMasterContainer {

    void setExerciseMasterListener(IExerciseMasterListener listener);

    /**
     * The config's language and font size go to the player together with the question.
     */
    void loadQuestion(Question question, Config config);

    Question getQuestion();

    /** Asks the player for the current answer; the listener gets it. */
    void getCurrentAnswerData();

    IWebView getWebView();

    void setFontSize(FontSize fontSize);

    void pause();

    void destroy();

    /** Uploads the answers' resources; returns the task's id (empty when it did not start). */
    String uploadAttachment(IUploadConfig config, List<Answer> answers, IUploadAnswersListener listener);

    /**
     * The same for one answer; its listener gets that answer back.
     */
    String uploadAttachment(IUploadConfig config, Answer answer, IUploadAnswerListener listener);
}
