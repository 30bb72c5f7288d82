/*
 * Holds the objects the org code shares: the app context, a log over the smartcan Logger, one HTTP
 * DAO and a lazily built sync delegate. It also looks up the signed-in user and the node of the
 * selected org. OrgDagger builds it with a context and hands it out, so every caller of one graph
 * shares these objects.
 */
package com.nd.social3.org.internal.di;

import android.content.Context;
import android.util.Log;

import com.nd.ent.ILog;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.social3.org.Org;
import com.nd.social3.org.Sync;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.orgsync.SyncDelegate;
import com.nd.social3.org.internal.orgsync.SyncDelegate$Module_GetSyncDelegateFactory;
import com.nd.uc.ucsdkadapter.UCManager;

import javax.inject.Provider;

import dagger.internal.ScopedProvider;

/**
 * The org component's objects: the app context, the log, the org server's DAO, the signed-in
 * user and org, and the one sync delegate (SyncDelegate.Module's singleton).
 */
public class OrgCmp {

    private final Context mContext;
    private final ILog mLog = new OrgLog();
    private final HttpDao mHttpDao = new HttpDao();
    /**
     * The scoped provider builds the delegate on the first get and then returns that same object,
     * so each graph has one sync delegate.
     */
    private final Provider<Sync> mSyncDelegate =
            ScopedProvider.create(SyncDelegate$Module_GetSyncDelegateFactory.create(new SyncDelegate.Module()));

    OrgCmp(Context context) {
        mContext = context;
    }

    public Context appContext() {
        return mContext;
    }

    public ILog getILog() {
        return mLog;
    }

    public HttpDao getHttpDao() {
        return mHttpDao;
    }

    public Sync getSyncDelegate() {
        return mSyncDelegate.get();
    }

    public long getCurrentUid() {
        // The user id as UCManager reports it; FileSyncUtil treats 0 as no user.
        return UCManager.getInstance().getCurrentUserId();
    }

    /** The node of the signed-in user's org; 0 when it cannot be had. */
    public long getCurrentNodeId() {
        // Any failure in the lookup, such as a null selected node, is logged as a warning and
        // gives 0 instead of an exception.
        try {
            return Org.getIOrgManager().getSelectedOrgTypeNode().getNodeId();
        } catch (Exception e) {
            mLog.w("OrgCmp", "no org node for the user: " + e);
            return 0;
        }
    }

    /** The org log, over the smartcan logger. */
    static final class OrgLog implements ILog {

        @Override
        public void d(String tag, String message) {
            Logger.d(tag, message);
        }

        @Override
        public void i(String tag, String message) {
            Logger.i(tag, message);
        }

        @Override
        public void w(String tag, String message) {
            Logger.w(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Logger.e(tag, message);
        }

        @Override
        public void e(String tag, Throwable throwable) {
            // The throwable is logged at error level as its stack trace text.
            Logger.e(tag, Log.getStackTraceString(throwable));
        }
    }
}
