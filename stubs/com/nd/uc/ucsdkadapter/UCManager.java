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
    private boolean mThirdPlatform;
    private OnUserChangedListener mListener;

    public static UCManager getInstance() {
        return sInstance;
    }

    public synchronized void setOnUserChangedListener(OnUserChangedListener listener) {
        mListener = listener;
    }

    /** Signs the given user in; 0 signs out. The listener is told when the user changes. */
    public void login(long uid) {
        login(uid, false);
    }

    /** Signs the given user in, through a third-party platform or not. */
    public void login(long uid, boolean thirdPlatform) {
        long oldUid;
        OnUserChangedListener listener;
        synchronized (this) {
            oldUid = mCurrentUserId;
            mCurrentUserId = uid;
            mThirdPlatform = thirdPlatform && uid != 0;
            listener = mListener;
        }
        if (listener != null && oldUid != uid) {
            listener.onUserChanged(oldUid, uid);
        }
    }

    public synchronized long getCurrentUserId() {
        return mCurrentUserId;
    }

    /** Whether the user signed in through a third-party platform. */
    public synchronized boolean isThirdPlatform() {
        return mThirdPlatform;
    }

    public synchronized boolean isGuest() {
        return mCurrentUserId == 0;
    }
}
