/*
 * One shared tracker for an HTTP sync. Node ids sit in one set while their children are pending
 * and in another while their users are. A stop flag tells running work to quit.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import java.util.HashSet;
import java.util.Set;

/**
 * The nodes whose children, and whose users, an HTTP sync still waits for; the sync has ended
 * when both are empty.
 */
public class SyncDataManager {

    private static final SyncDataManager sInstance = new SyncDataManager();

    private final Set<Long> mNodes = new HashSet<>();
    private final Set<Long> mUsers = new HashSet<>();
    /**
     * Volatile rather than guarded by the lock, so a stop set on one thread is seen by others
     * without waiting on the sets.
     */
    private volatile boolean mStopRunning;

    public static SyncDataManager instance() {
        return sInstance;
    }

    public void startRunning() {
        mStopRunning = false;
    }

    public void stopRunning() {
        mStopRunning = true;
    }

    public boolean isStopRunning() {
        return mStopRunning;
    }

    public synchronized void clear() {
        mNodes.clear();
        mUsers.clear();
    }

    public synchronized void putNode(long nodeId) {
        mNodes.add(nodeId);
    }

    public synchronized void removeNode(long nodeId) {
        // Removing an id that was never added, or removing it twice, changes nothing.
        mNodes.remove(nodeId);
    }

    public synchronized void putUser(long nodeId) {
        mUsers.add(nodeId);
    }

    public synchronized void removeUser(long nodeId) {
        mUsers.remove(nodeId);
    }

    public synchronized boolean isEmpty() {
        return mNodes.isEmpty() && mUsers.isEmpty();
    }
}
