/*
 * Hosts the evaluation container fragment for one attempt. launch stores the
 * EvaMemoryContainerConfig as an extra, and onCreate adds a fragment built from it into
 * fl_container. Back does not finish the activity here; it posts an event on the bus for the
 * container to handle.
 */
package com.nd.ele.android.exp.container.vp.evaluation.memory;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.app.factory.leadership.R;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * The screen that hosts the evaluation container; back is handed to the container, which closes the
 * screen or hands the answers in.
 */
public class EvaMemoryContainerActivity extends AppCompatActivity {

    private static final String CONTAINER_CONFIG = "container_config";

    public static void launch(Context context, EvaMemoryContainerConfig config) {
        Intent intent = new Intent(context, EvaMemoryContainerActivity.class);
        intent.putExtra(CONTAINER_CONFIG, config);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ele_exp_activity_container);
        // On recreation the fragment manager restores the existing fragment, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, EvaMemoryContainerFragment.newInstance(
                            (EvaMemoryContainerConfig) getIntent().getSerializableExtra(CONTAINER_CONFIG)))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so if nothing subscribes to this event, back does
        // nothing.
        EventBus.postEvent("ele.exp.core.ON_BACK_PRESS");
    }
}
