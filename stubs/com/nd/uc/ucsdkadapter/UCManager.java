// Stand-in for the UC account SDK adapter: holds the signed-in user in memory; no UC server is asked.
package com.nd.uc.ucsdkadapter;

public class UCManager {

    /** Told when another user signs in, or the user signs out. */
    public interface OnUserChangedListener {

        /** The user ids before and after; 0 for nobody. */
        void onUserChanged(long oldUid, long newUid);
    }

    private static final UCManager sInstance = new UCManager();

    private long mCurrentUserId;
    private OnUserChangedListener mListener;

    public static UCManager getInstance() {
        return sInstance;
    }

    public synchronized void setOnUserChangedListener(OnUserChangedListener listener) {
        mListener = listener;
    }

    /** Signs the given user in; 0 signs out. The listener is told when the user changes. */
    public void login(long uid) {
        long oldUid;
        OnUserChangedListener listener;
        synchronized (this) {
            oldUid = mCurrentUserId;
            mCurrentUserId = uid;
            listener = mListener;
        }
        if (listener != null && oldUid != uid) {
            listener.onUserChanged(oldUid, uid);
        }
    }

    public synchronized long getCurrentUserId() {
        return mCurrentUserId;
    }

    public synchronized boolean isGuest() {
        return mCurrentUserId == 0;
    }
}
