package com.nd.hy.android.lesson.data.mock;

import android.content.Context;

/**
 * Base of the mock clients that stand in for the course server while developing.
 */
public class BaseMockData {

    protected final Context mContext;

    /**
     * Subclasses reach the app's resources through this context.
     */
    public BaseMockData(Context context) {
        mContext = context;
    }
}
