package com.nd.social3.org;

/**
 * Keeps the signed-in user's local org database in step with the org server.
 */
public interface Sync {

    /**
     * Callers check canSync first, as OrgComponent does.
     */
    void start();

    void stop();

    boolean isSyncing();

    boolean isSynced();

    /** Whether a sync may start now (prepared, not running, and the conditions of the strategy). */
    boolean canSync();
}
