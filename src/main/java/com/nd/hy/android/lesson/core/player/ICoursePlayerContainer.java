package com.nd.hy.android.lesson.core.player;

import android.app.Activity;

/**
 * The screen a course player runs in.
 */
public interface ICoursePlayerContainer {

    /** The screen; null when it is gone. */
    Activity getActivity();

    /** Closes the screen. */
    void finish();
}
