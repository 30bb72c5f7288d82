package com.nd.smartcan.appfactory.businessInterface;

import android.content.Context;

/**
 * An observer of the app's activities, registered with AppFactory.registerLifeCycleObserver; an
 * observer replaces an earlier one of the same name.
 */
public interface IActivityLifeCycle {

    /**
     * Observers are told apart by this name, not by identity, so it must be distinct for each
     * observer.
     */
    String getName();

    void onCreated(Context context);

    void onStarted(Context context);

    void onResumed(Context context);

    void onPaused(Context context);

    void onStopped(Context context);

    void onDestroyed(Context context);
}
