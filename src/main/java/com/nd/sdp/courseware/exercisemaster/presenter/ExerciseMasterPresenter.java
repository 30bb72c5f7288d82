/*
 * Keeps the question and config given to the player's page and drives that page through JS events,
 * while a nested bridge answers the page's calls. loadQuestion stores both before sending them, so
 * getQuestionData can hand the same JSON to a page that asks after the event was fired. Answers
 * come back through getAnswerCallback to the listener set with setExerciseMasterListener.
 * playerDestroy drops that listener, so answers that arrive later are not delivered.
 */
package com.nd.sdp.courseware.exercisemaster.presenter;

import android.app.Activity;

import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterPresenter;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.sdp.courseware.exercisemaster.utils.LogUtils;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;
import com.nd.smartcan.webview.JsEventCenter;
import com.nd.smartcan.webview.outerInterface.IWebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Talks with the exercise player's page, which it loads. Native to page, as events:
 * loadQuestion ({question, config}), getAnswer, playerSetFontSize, playerPause, playerDestroy. Page
 * to native, through the bridge (IcrJsBridge): getQuestionData (answers {question, config}, for a
 * page that loads after the question was given) and getAnswerCallback ({questionId, userAnswer}, the
 * answer asked for, handed to the listener).
 */
public class ExerciseMasterPresenter implements IExerciseMasterPresenter {

    /**
     * Fires named events, each with a string payload, into the web view given to the constructor.
     */
    private final JsEventCenter mEvents;
    /**
     * An instance of an inner, non-static class, so its methods read this presenter's mQuestion,
     * mConfig and mListener.
     */
    private final ExerciseMasterBridge mBridge = new ExerciseMasterBridge();
    private IExerciseMasterListener mListener;
    private Question mQuestion;
    private Config mConfig;

    public ExerciseMasterPresenter(Activity activity, IWebView webView, String url) {
        // Bound to the same web view that the player URL is loaded into.
        mEvents = new JsEventCenter(webView);
        LogUtils.d("load player " + url);
        webView.loadUrl(url);
    }

    @Override
    public void setExerciseMasterListener(IExerciseMasterListener listener) {
        mListener = listener;
    }

    @Override
    public void loadQuestion(Question question, Config config) {
        // Stored before the event fires, so questionData, here and in getQuestionData, reads the
        // new question.
        mQuestion = question;
        mConfig = config;
        mEvents.triggerEvent("loadQuestion", questionData());
    }

    /**
     * Before the first loadQuestion, both entries are null.
     */
    private String questionData() {
        Map<String, Object> data = new HashMap<>();
        data.put("question", mQuestion);
        data.put("config", mConfig);
        return ObjectMapperUtils.writeValueAsString(data);
    }

    @Override
    public Question getQuestion() {
        return mQuestion;
    }

    @Override
    public void getAnswer() {
        // The page answers through getAnswerCallback, not with a return value; the payload is
        // empty.
        mEvents.triggerEvent("getAnswer", "");
    }

    @Override
    public void playerSetFontSize(FontSize fontSize) {
        mEvents.triggerEvent("playerSetFontSize", ObjectMapperUtils.writeValueAsString(fontSize));
    }

    @Override
    public void playerPause() {
        mEvents.triggerEvent("playerPause", "");
    }

    @Override
    public void playerDestroy() {
        mEvents.triggerEvent("playerDestroy", "");
        // Cleared after the event, so a getAnswerCallback that comes later finds no listener and
        // its answer is dropped.
        mListener = null;
    }

    @Override
    public Object getExerciseMasterBridge() {
        return mBridge;
    }

    /** The methods the player's page calls. */
    public class ExerciseMasterBridge {

        @JsMethod
        public void getQuestionData(INativeContext context, JSONObject param) {
            // Answers at once with the current question data, for a page that loaded after
            // loadQuestion fired its event.
            context.success(questionData());
        }

        @JsMethod(sync = false)
        public void getAnswerCallback(INativeContext context, JSONObject param) {
            Answer answer = new Answer();
            // A param without questionId falls back to the stored question's id, or to null before
            // any question was loaded; a missing userAnswer becomes the empty string.
            answer.questionId = param.optString("questionId", mQuestion == null ? null : mQuestion.getQuestionId());
            answer.userAnswer = param.optString("userAnswer");
            if (mListener != null) {
                mListener.onGetAnswer(answer);
            }
            // Acknowledges the call with an empty result whether or not a listener took the
            // answer.
            context.success("");
        }
    }
}
