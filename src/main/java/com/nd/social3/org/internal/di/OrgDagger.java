package com.nd.social3.org.internal.di;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Holds the org component's object graph.
 */
public enum OrgDagger {

    /**
     * As an enum constant this holder is made once per class loader, and made thread-safely.
     */
    instance;

    private OrgCmp mOrgCmp;

    /** A new graph over the app's context: each set-up of the org component starts afresh. */
    public synchronized void init(Context context) {
        // Any OrgCmp made before is replaced, together with its sync delegate.
        mOrgCmp = new OrgCmp(context);
    }

    /** The graph; one over AppFactory's context when the component has not set one up yet. */
    public synchronized OrgCmp getOrgCmp() {
        // Both methods hold the same lock, so init and this fallback never both make a graph at
        // once.
        if (mOrgCmp == null) {
            mOrgCmp = new OrgCmp(AppFactory.instance().getApplicationContext());
        }
        return mOrgCmp;
    }
}
