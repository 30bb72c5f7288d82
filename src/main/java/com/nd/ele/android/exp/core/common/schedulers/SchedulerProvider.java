package com.nd.ele.android.exp.core.common.schedulers;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The threads the presenters work on: io for requests, ui for the views.
 */
public class SchedulerProvider {

    private static SchedulerProvider sInstance;

    /**
     * Made on first use; synchronized so every caller gets the same instance.
     */
    public static synchronized SchedulerProvider getInstance() {
        if (sInstance == null) {
            sInstance = new SchedulerProvider();
        }
        return sInstance;
    }

    public Scheduler io() {
        return Schedulers.io();
    }

    public Scheduler ui() {
        // View updates must run on the Android main thread.
        return AndroidSchedulers.mainThread();
    }
}
