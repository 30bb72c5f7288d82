// Stand-in for the UC account SDK adapter: holds the signed-in user in memory; no UC server is asked.
package com.nd.uc.ucsdkadapter;

public class UCManager {

    private static final UCManager sInstance = new UCManager();

    private long mCurrentUserId;

    public static UCManager getInstance() {
        return sInstance;
    }

    /** Signs the given user in; 0 signs out. */
    public synchronized void login(long uid) {
        mCurrentUserId = uid;
    }

    public synchronized long getCurrentUserId() {
        return mCurrentUserId;
    }

    public synchronized boolean isGuest() {
        return mCurrentUserId == 0;
    }
}
