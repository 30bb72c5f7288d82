package com.nd.social3.org;

/**
 * Told when a sync ends.
 */
public interface SyncListener {

    /**
     * Registered through IOrgTagManager.addObserver.
     */
    void onSuccess();

    void onError();
}
