/*
 * Shows one exercise question in the player and submits the user's answer. start packs the
 * question id, the question data and the font size into the intent. onCreate builds the container
 * over the frame, registers this activity as its listener and loads the question with the app
 * language and any font size given. Submit asks the container for the answer, which comes back
 * through onGetAnswer; that method uploads the answer's resources and writes the result into the
 * status line. Pause and destroy go to the container before the superclass runs.
 */
package com.nd.sdp.courseware.exercisemaster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.courseware.exercise.common.model.FontSize;
import com.nd.sdp.courseware.exercisemaster.inf.IExerciseMasterListener;
import com.nd.sdp.courseware.exercisemaster.inf.IUploadAnswerListener;
import com.nd.sdp.courseware.exercisemaster.model.Answer;
import com.nd.sdp.courseware.exercisemaster.model.Config;
import com.nd.sdp.courseware.exercisemaster.model.Question;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * One question in the exercise player. "Submit" asks the player for the answer, uploads the
 * answer's resources and shows the answer submitted (or why it was not).
 */
public class ExerciseMasterActivity extends Activity implements IExerciseMasterListener {

    private static final String EXTRA_QUESTION_ID = "question_id";
    private static final String EXTRA_QUESTION = "question";
    private static final String EXTRA_FONT_SIZE = "font_size";

    private ExerciseMasterContainer mContainer;
    private TextView mStatus;

    /**
     * The font size travels as text, the way it comes from the page URI; null or empty leaves the
     * player's default.
     */
    public static void start(Context context, String questionId, String question, String fontSize) {
        context.startActivity(new Intent(context, ExerciseMasterActivity.class).putExtra(EXTRA_QUESTION_ID, questionId)
                .putExtra(EXTRA_QUESTION, question).putExtra(EXTRA_FONT_SIZE, fontSize));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courseware_activity_exercise);
        mStatus = (TextView) findViewById(R.id.tv_exercise_status);
        View submit = findViewById(R.id.btn_exercise_submit);
        submit.setVisibility(View.VISIBLE);
        // The lambda reads mContainer only when the button is clicked, and by then mContainer is
        // set two lines below.
        submit.setOnClickListener(v -> mContainer.getCurrentAnswerData());
        mContainer = new ExerciseMasterContainer(this, (ViewGroup) findViewById(R.id.fl_exercise_container));
        // Registers this activity, so an answer asked for by Submit reaches onGetAnswer.
        mContainer.setExerciseMasterListener(this);
        Config config = new Config();
        config.setLang(AppFactory.instance().getAppLanguageType());
        String fontSize = getIntent().getStringExtra(EXTRA_FONT_SIZE);
        // For example, font_size "18" gives FontSize(18), set on both the config and the
        // container; empty or missing keeps Config's default of 16. A value that is not a decimal
        // integer makes parseInt throw NumberFormatException.
        if (!TextUtils.isEmpty(fontSize)) {
            config.setFontSize(new FontSize(Integer.parseInt(fontSize)));
            mContainer.setFontSize(config.getFontSize());
        }
        mContainer.loadQuestion(new Question(getIntent().getStringExtra(EXTRA_QUESTION_ID),
                getIntent().getStringExtra(EXTRA_QUESTION)), config);
    }

    @Override
    public void onGetAnswer(Answer answer) {
        // A null config names no upload place of this host's own; success shows the answer's text,
        // and failure shows the message given.
        mContainer.uploadAttachment(null, answer, new IUploadAnswerListener() {
            @Override
            public void onSuccess(String uuid, Answer uploaded) {
                mStatus.setText(getString(R.string.courseware_answer_submitted, uploaded.userAnswer));
            }

            @Override
            public void onFail(String uuid, String msg, Answer uploaded) {
                mStatus.setText(getString(R.string.courseware_answer_not_submitted, msg));
            }
        });
    }

    @Override
    protected void onPause() {
        // The player is told to pause before the activity itself pauses.
        mContainer.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mContainer.destroy();
        super.onDestroy();
    }
}
