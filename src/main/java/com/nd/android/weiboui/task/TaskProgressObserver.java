package com.nd.android.weiboui.task;

/** A task that others may ask to publish a progress state to its UI thread. */
public interface TaskProgressObserver {
    /**
     * The meaning of the state is left to the task that publishes it.
     */
    void onPublishProgress(Integer state);
}
