/*
 * Hosts the analysis page in its own screen. start packs the answer data and the font size into
 * the Intent as text. onCreate builds an ExerciseWeaverContainer on the layout's container view
 * and hands it the data to load. The activity's pause and destroy are passed on to that container,
 * so it must exist before either event arrives.
 */
package com.nd.sdp.courseware.exerciseweaver;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.nd.app.factory.leadership.R;
import com.nd.sdp.courseware.exercise.common.model.FontSize;

/**
 * The analysis of answers in the analysis page.
 */
public class ExerciseWeaverActivity extends Activity {

    private static final String EXTRA_DATA = "data";
    private static final String EXTRA_FONT_SIZE = "font_size";

    private ExerciseWeaverContainer mContainer;

    public static void start(Context context, String data, String fontSize) {
        context.startActivity(new Intent(context, ExerciseWeaverActivity.class).putExtra(EXTRA_DATA, data)
                .putExtra(EXTRA_FONT_SIZE, fontSize));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.courseware_activity_exercise);
        String fontSize = getIntent().getStringExtra(EXTRA_FONT_SIZE);
        // An empty or missing font size falls back to FontSize's default; any other text must be a
        // whole number, e.g. "18" gives new FontSize(18), and non-numeric text makes parseInt
        // throw.
        mContainer = new ExerciseWeaverContainer(this, (ViewGroup) findViewById(R.id.fl_exercise_container),
                TextUtils.isEmpty(fontSize) ? new FontSize() : new FontSize(Integer.parseInt(fontSize)));
        mContainer.loadAnalysis(getIntent().getStringExtra(EXTRA_DATA));
    }

    @Override
    protected void onPause() {
        mContainer.pause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        mContainer.destroy();
        super.onDestroy();
    }
}
