package com.nd.hy.android.lesson.core.views.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleCompatActivity;

/**
 * Base of the course screens: the ele base fills the @Restore fields from the extras; then
 * beforeCreate, the layout, afterCreate.
 */
public abstract class BaseCourseActivity extends BaseEleCompatActivity {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Runs before the layout is set, so no views can be found here.
        beforeCreate(savedInstanceState);
        setContentView(getLayoutId());
    }

    /**
     * Set as the content view in onBaseCreate, so afterCreate can find its views.
     */
    protected abstract int getLayoutId();

    protected void beforeCreate(Bundle savedInstanceState) {
    }

    @Override
    protected abstract void afterCreate(Bundle savedInstanceState);
}
