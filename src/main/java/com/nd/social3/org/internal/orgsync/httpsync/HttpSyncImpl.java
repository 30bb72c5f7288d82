/*
 * Downloads an organisation tree over HTTP into the local database and reports the result to
 * registered SyncListener observers. Each public entry point first calls prepare(), which builds
 * the sync parameters for the current user and node on demand and connects that pair's database.
 * start() hands this object to a four-thread pool. run() locks the database, resets
 * SyncDataManager's pending set, seeds it with root node 0 and submits an UpdateNodeTask. That
 * task's callback removes each finished node or user from the set. When the set is empty, isEnd()
 * marks the pair synced, unlocks the database and notifies success once per start().
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.social3.org.SyncListener;
import com.nd.social3.org.ValidInfo;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.OrgDatabaseConfig;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.orgsync.SyncUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 代表一个组织架构文件同步的主类
 */

public class HttpSyncImpl implements HttpSync, Runnable {

    protected static final String TAG = "HttpSyncImpl";

    /**
     * Resolved during class initialisation, so OrgDagger.instance must already hold a component
     * when this class is first loaded.
     */
    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();

    /**
     * Guards the check-and-replace of mParam in prepare(), which runs both on caller threads and
     * inside run() on a pool thread.
     */
    private final Object mLock_param = new Object();
    private HttpSyncParam mParam;
    /**
     * Copy of mParam taken when run() begins. isEnd() reads this copy, so the synced flag goes to
     * the user and node the run started with even if stop() or prepare() changes mParam meanwhile.
     * It is volatile because the thread that writes it is not the one that finishes last.
     */
    private volatile HttpSyncParam mRunParam;
    private OrgCmp mOrgCmp;
    private Context mContext;
    private ThreadPoolExecutor mThreadPool;
    private final ArrayList<SyncListener> observers;

    /**
     * Both flags are reset by start(). Several failing tasks may each call onError, and only the
     * first one after a start reaches observers.
     */
    private boolean isErrorCallback = false;//防治监听失败多次执行.
    private boolean isSuccessCallback = false;//防治监听成功多次执行.

    public HttpSyncImpl() {
        mOrgCmp = OrgDagger.instance.getOrgCmp();
        mContext = mOrgCmp.appContext();

        // Core and maximum sizes are both 4 with an unbounded queue, so at most four node or user
        // tasks run at once and the rest wait in the queue.
        mThreadPool = new ThreadPoolExecutor(4, 4, 60, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        observers = new ArrayList<SyncListener>();

        // Connects the database for the current identity as soon as the object exists. A null
        // result is not reported here and is retried by the next public call.
        prepare();
    }

    @Override
    public void start() {
        // An identity that cannot be prepared, or a sync already in progress, is reported to
        // observers as an error rather than queued.
        if (!prepare()) {
            notifyObserversOnError();
            return;
        }

        if (isSyncing()) {
            Log.w(TAG, "sync is running.");
            notifyObserversOnError();
            return;
        }

        Log.d(TAG, "file sync start.");
        // Clearing both flags lets this new run deliver one success or one error again.
        isErrorCallback = false;
        isSuccessCallback = false;
        mThreadPool.execute(this);
    }

    @Override
    public boolean isSyncing() {
        // Counts as syncing while any task is queued or running. For example, after run() queues
        // the root task and returns, that task sits in the queue, so this stays true until the
        // last node or user task has finished. A shut-down pool counts as idle.
        boolean taskEmpty = mThreadPool.getQueue().isEmpty() && mThreadPool.getActiveCount() == 0;
        return mThreadPool.isShutdown() || taskEmpty ? false : true;
    }

    @Override
    public boolean isSynced() {
        if (!prepare()) {
            Log.e(TAG, "isSynced(), Sync param not prepared, return false. ");
            return false;
        }

        // Reads the persisted flag for this uid and node, so it survives restarts until
        // reSyncAllData() clears it.
        boolean synced = HttpSyncUtil.isSynced(mContext, mParam.uid, mParam.nodeId);
        Log.d(TAG, "isSynced(), sync status : " + synced);
        return synced;
    }

    @Override
    public boolean canSync() {
        if (!prepare()) {
            Log.e(TAG, "canSync(), Sync param not prepared, return false. ");
            return false;
        }
        if (isSyncing()) {
            Log.w(TAG, "canSync(), It`s syncing, return false. ");
            return false;
        }
        if (!SyncUtil.isSyncConditionAvailable()) {
            Log.w(TAG, "canSync(), Condition unavailable, return false. ");
            return false;
        }

        // Reached only when prepared, idle and the sync condition holds; the answer is then
        // whether the pair has not been synced yet.
        boolean synced = HttpSyncUtil.isSynced(mContext, mParam.uid, mParam.nodeId);

        return !synced;
    }

    @Override
    public void stop() {
        // Only drops the cached parameters and does not touch the pool, so queued or running tasks
        // are not cancelled by this call. The next prepare() reloads the parameters.
        mParam = null;
    }

    @Override
    public void reSyncAllData() {
        if (!prepare()) {
            Log.e(TAG, "reSyncAllData(), Sync param not prepared, return false. ");
            notifyObserversOnError();
            return;
        }
        if (isSyncing()) {
            Log.w(TAG, "reSyncAllData(), It`s syncing, return false. ");
            notifyObserversOnError();
            return;
        }
        if (!SyncUtil.isSyncConditionAvailable()) {
            Log.w(TAG, "reSyncAllData(), Condition unavailable, return false. ");
            notifyObserversOnError();
            return;
        }

        // The lock taken here is not released in this method; it stays held through the following
        // start() until isEnd() unlocks after the new run completes.
        DatabaseFactory.instance().lockDatabase();
        try {
            DatabaseFactory.instance().deleteAll();
            HttpSyncUtil.setSynced(mContext, mParam.uid, mParam.nodeId, false);
        } catch (SQLException e) {
            Log.w(TAG, "delete db fail，e = " + e);
        }
        // If deleteAll() throws, the synced flag is left unchanged and the sync still starts over
        // the existing rows.
        start();
    }

    private void notifyObserversOnError() {
        for (SyncListener syncListener : observers) {
            syncListener.onError();
        }
    }

    @Override
    public void addObserver(SyncListener listener) {
        // Null is rejected at once, and a listener already registered is not added twice, so it
        // gets each notification once.
        if (listener == null) {
            throw new NullPointerException();
        }
        if (!observers.contains(listener)) {
            observers.add(listener);
        }
    }

    @Override
    public void removeObserver(SyncListener listener) {
        observers.remove(listener);
    }

    @Override
    public int getStatus() {
        // 2: 已同步, 1: 同步中, 0: 未同步
        return isSynced() ? 2 : isSyncing() ? 1 : 0;
    }

    @Override
    public void run() {
        Log.d(TAG, "run() running");
        try {
            if (!prepare()) {
                Log.e(TAG, "run(), Sync param not prepared, exiting.");
                notifyObserversOnError();
                return;
            }
            // Taken before any task is queued, so every callback of this run sees the same
            // parameters.
            mRunParam = mParam;
            ValidInfo validInfo = mOrgCmp.getHttpDao().getAuthInfo();
            final long instId = validInfo.getInstId();
            // The database stays locked for the whole run; only isEnd() unlocks it.
            DatabaseFactory.instance().lockDatabase();
            SyncDataManager.instance().startRunning();
            SyncDataManager.instance().clear();
            // Registering root 0 as pending before its task is queued keeps the set non-empty
            // until the root calls endNode. Children that finish early therefore cannot make
            // isEnd() report success too soon.
            SyncDataManager.instance().putNode(0L);

            // The root task gets node 0 and org 0. This one callback is passed on to every task
            // spawned beneath it.
            UpdateNodeTask nodeTask = new UpdateNodeTask(instId, 0, 0, mThreadPool, new HttpSyncCallback() {

                @Override
                public void onSuccess() {//正常进行到 endNode() endUser() 不走此监听。
                    //do nothing

                }

                @Override
                public void onError() {
                    // After stopRunning(), node tasks that finish their fetch return without
                    // queuing children.
                    SyncDataManager.instance().stopRunning();
                    if (!isErrorCallback) {
                        isErrorCallback = true;
                        Log.e(TAG, "onError. ");
                        notifyObserversOnError();
                    }
                }

                @Override
                public void endNode(long nodeId) {
                    SyncDataManager.instance().removeNode(nodeId);
                    isEnd();
                }

                @Override
                public void endUser(long nodeId) {
                    SyncDataManager.instance().removeUser(nodeId);
                    isEnd();
                }
            });
            mThreadPool.execute(nodeTask);
        } catch (Exception e) {
            // An exception before the root task is queued, for example while reading auth info,
            // ends the run with an error notification.
            Log.e(TAG, "OrgFileSync Exception, " + e);
            notifyObserversOnError();
        }
    }

    private void isEnd() {
        // Called after every removal; it does nothing until the last pending node and user are
        // gone.
        if (!SyncDataManager.instance().isEmpty()) {
            return;
        }
        Log.d(TAG, "HttpSync success. ");
        HttpSyncParam param = mRunParam;
        // Uses the run's own copy of the parameters, not the current mParam.
        HttpSyncUtil.setSynced(mContext, param.uid, param.nodeId, true);
        DatabaseFactory.instance().unLockDatabase();

        if (!isSuccessCallback) {
            isSuccessCallback = true;
            for (SyncListener syncListener : observers) {
                syncListener.onSuccess();
            }
        }
    }

    private boolean prepare() {
        synchronized (mLock_param) {
            boolean notInited = mParam == null;
            // Reloads when nothing is cached or the current uid differs. For example, after a
            // switch from uid 1001 to 1002, the next call builds parameters for 1002 and connects
            // that user's database. A changed node id with the same uid does not trigger a reload.
            boolean differentUser = mParam != null && mParam.uid != mOrgCmp.getCurrentUid();
            if (notInited || differentUser) {
                mParam = HttpSyncUtil.initParam(mContext);
                if (mParam != null) {
                    // initParam() returns null when the uid or node is 0; mParam then stays null
                    // and prepare() returns false.
                    connectDatabase(mParam.uid, mParam.nodeId, mParam.databaseConfig);
                }
            }

            return mParam != null;
        }

    }

    private void connectDatabase(long uid, long nodeId, OrgDatabaseConfig databaseConfig) {
        try {
            // If this pair was already synced, the database is unlocked straight away so its data
            // is readable without a new run. A SQLException is ignored here, so prepare() still
            // returns true.
            DatabaseFactory.instance().connect(mContext, databaseConfig);
            boolean synced = HttpSyncUtil.isSynced(mContext, mParam.uid, mParam.nodeId);
            if (synced) {
                DatabaseFactory.instance().unLockDatabase();
            }
        } catch (SQLException e) {
        }
    }
}
