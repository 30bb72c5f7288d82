package com.nd.social3.org.internal.orgsync.httpsync;

import com.nd.social3.org.Sync;
import com.nd.social3.org.SyncListener;

/**
 * A sync that can start over and tells observers how it ended.
 */
public interface HttpSync extends Sync {

    /** Drops the local data and syncs it all again. */
    void reSyncAllData();

    /**
     * An observer hears how each sync ended.
     */
    void addObserver(SyncListener listener);

    void removeObserver(SyncListener listener);

    /** 2: synced, 1: syncing, 0: not synced. */
    int getStatus();
}
