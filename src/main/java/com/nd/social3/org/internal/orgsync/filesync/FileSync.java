/*
 * Keeps the local organisation database in step with the server by downloading a full database
 * file when needed and then applying incremental updates, all on a worker thread. prepare() lazily
 * builds the per-user FileSyncParam under a lock and reconnects the database whenever the
 * logged-in uid changes; start, isSynced, canSync and run call it first. start() submits this
 * object to a four-thread pool, and run() downloads the full file only when the database is
 * expired, then hands off to IncreaseTask. DatabaseFactory's lock is held while the file is
 * replaced and is released at the end of every run.
 */
package com.nd.social3.org.internal.orgsync.filesync;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.Sync;
import com.nd.social3.org.ValidInfo;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.OrgDatabaseConfig;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.GetFullDataDao;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.orgsync.SyncUtil;
import com.nd.social3.org.internal.orgsync.filesync.download.DownloadConfig;
import com.nd.social3.org.internal.orgsync.filesync.download.DownloadTask;
import com.nd.social3.org.internal.orgsync.filesync.download.DownloadUtil;
import com.nd.social3.org.internal.orgsync.task.IncreaseTask;
import com.nd.social3.org.internal.utils.Util;

import java.io.IOException;
import java.sql.SQLException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class FileSync implements Sync, Runnable {

    protected static final String TAG = "FileSync";

    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();

    private static final String DOWNLOAD_FILE_NAME = "org.db";

    private final Object mLock_param = new Object();
    /**
     * Null until prepare() succeeds; stop() clears it so the next prepare() rebuilds it from the
     * current login.
     */
    private FileSyncParam mParam;
    private OrgCmp mOrgCmp = OrgDagger.instance.getOrgCmp();
    private Context mContext = mOrgCmp.appContext();
    private ThreadPoolExecutor mThreadPool;

    public FileSync() {
        // Core and maximum size are both 4 with an unbounded queue, so extra submissions wait in
        // the queue, and the 60-second keep-alive has no threads above the core size to act on.
        mThreadPool = new ThreadPoolExecutor(4,4,60, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>());
        // Prepares eagerly so the database is connected for the current user before any sync call;
        // if the param comes back null here, later prepare() calls retry.
        prepare();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void start() {
        if (prepare()) {
            // Skips submission while an earlier run is queued or active, so repeated start() calls
            // do not stack runs.
            if (isSyncing()) {
                Log.w(TAG, "sync is running.");
            } else {
                Log.d(TAG, "file sync start.");
                mThreadPool.execute(this);
            }
        }
    }

    @Override
    public void stop() {
        // Does not interrupt a task that is already running; it only drops the cached param.
        mParam = null;
    }

    @Override
    public boolean isSyncing() {
        // Syncing means a task is queued or executing; a shut-down pool always reports not
        // syncing.
        boolean isTaskFinished = mThreadPool.getQueue().isEmpty() && mThreadPool.getActiveCount() == 0;
        return !mThreadPool.isShutdown() && !isTaskFinished;
    }

    @Override
    public boolean isSynced() {
        if (!prepare()) {
            Log.e(TAG, "isSynced(), Sync param not prepared, return false. ");
            return false;
        }

        // Synced only means syncExpired reports false for the current uid and node; it does not
        // check whether a run is in progress.
        boolean isExpired = SyncUtil.syncExpired(mContext, mParam.uid, mParam.nodeId);
        Log.d(TAG, "isSynced(), sync expired: " + isExpired);
        return !isExpired;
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

        boolean isWifi = SyncUtil.isWifi(mContext);
        boolean isDatabaseExpired = SyncUtil.databaseExpired(mContext, mParam.uid, mParam.nodeId);
        boolean isSyncExpired = SyncUtil.syncExpired(mContext, mParam.uid, mParam.nodeId);

        boolean canSync;
        // An expired database needs a full download, which is allowed only on Wi-Fi; otherwise the
        // answer follows syncExpired. Example: database not expired, sync expired, on mobile data
        // gives true.
        if (isDatabaseExpired) {
            canSync = isWifi;
        } else {
            canSync = isSyncExpired;
        }

        return canSync;
    }

    @Override
    public void run() {

        Log.d(TAG, "run() running");

        try {
            if (!prepare()) {
                Log.e(TAG, "run(), Sync param not prepared, exiting.");
                return;
            }
            // Copied into locals so download() can compare them with the database's user once the
            // download finishes.
            final long nodeId = mParam.nodeId;
            final long uid = mParam.uid;

            ValidInfo authInfo = mOrgCmp.getHttpDao().getAuthInfo();
            long instId = authInfo.getInstId();

            boolean isDatabaseExpired = SyncUtil.databaseExpired(mContext, uid, nodeId);
            if (isDatabaseExpired) {
                download(instId, uid, nodeId, mParam.databaseConfig);
            }

            increase(instId, nodeId, uid);

            Log.d(TAG, "OrgFileSync update success . ");

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "OrgFileSync Exception, " + e);
        } finally {
            // Unlocks in every case, including the early return and any exception after
            // lockDatabase, so a failed run never leaves the database locked.
            DatabaseFactory.instance().unLockDatabase();
            Log.d(TAG, "OrgFileSync update end. ");
        }

    }

    private void download(long instId, long uid, long nodeId, OrgDatabaseConfig databaseConfig) throws DaoException, IOException, OrgException {

        // Throwing makes run() log the failure and skip increase() for this run.
        if (databaseConfig == null) {
            throw new DaoException(-1, "Org databaseConfig is null. ");
        }

        Log.d(TAG, "download(), download data file. uid: " + databaseConfig.getUid() + ", nodeId: " + nodeId + ", instId: " + instId);

        HttpDao httpDao = mOrgCmp.getHttpDao();
        GetFullDataDao.Result result = httpDao.getFullData(instId, nodeId);

        if (result == null) {
            throw new DaoException(-1, "Org database url resource is null. ");
        }

        String path = DownloadUtil.getDownloadFolder(mContext);
        String dentryId = result.getDentryId();
        String session = result.getSession();
        String serviceName = Util.getPropertyFromConfig("cs_service_name", "");

        Log.d(TAG, "download(), download config: {'dentryId':" + dentryId + ", 'session':***, 'serviceName':" + serviceName + ", 'path':" + path + "}");
        DownloadConfig config = new DownloadConfig(path, DOWNLOAD_FILE_NAME, dentryId, session, serviceName);

        DownloadTask downloadTask = new DownloadTask(mContext, config);
        // run() is called directly, so the download blocks this pool thread until it finishes.
        downloadTask.run();

        if (!downloadTask.getResult().isSuccess()) {
            throw new OrgException("download(), down file error.");
        }

        Log.d(TAG, "download(), OrgFileSync lock database. ");

        //check the current user has not changed during the download.
        long currentUid = DatabaseFactory.instance().getUid();
        long currentNodeId = DatabaseFactory.instance().getNodeId();
        // If the user or node switched during the download, the downloaded file must not overwrite
        // the new user's database.
        if (uid != currentUid || nodeId != currentNodeId) {
            throw new OrgException("Current login user is change, exit.");
        }

        // Held while the file is overwritten; connectDatabase may already unlock when the database
        // is no longer expired, and the call at the end of this method releases it in any case.
        DatabaseFactory.instance().lockDatabase();

        String tempDataFile = config.getFullPath();
        String databaseFile = databaseConfig.getDatabasePath();
        DownloadUtil.copyFile(tempDataFile, databaseFile);

        connectDatabase(uid, nodeId, databaseConfig);

        Log.d(TAG, "download(), download file success，" +
                " download file path = " + tempDataFile);

        Log.d(TAG, "download(), download file success，" +
                " database file path = " + databaseFile);
        DatabaseFactory.instance().unLockDatabase();
    }

    private void increase(long instId, long nodeId, long uid) {

        boolean isOpen = DatabaseFactory.instance().isOpen();
        boolean isExpired = SyncUtil.syncExpired(mContext, uid, nodeId);

        // Runs only against an open database and only when syncExpired reports the last sync as
        // stale.
        if (isOpen && isExpired) {
            IncreaseTask increaseTask = new IncreaseTask(instId, nodeId, uid);
            increaseTask.run();
        }
    }

    private boolean prepare() {

        synchronized (mLock_param) {

            // Rebuilds when no param exists or the logged-in uid differs from the cached one, so a
            // user switch reconnects the database to that user's file.
            if (mParam == null || mParam.uid != mOrgCmp.getCurrentUid()) {

                mParam = FileSyncUtil.initParam(mContext);

                if (mParam != null) {
                    connectDatabase(mParam.uid, mParam.nodeId, mParam.databaseConfig);
                }

            }

            // False when FileSyncUtil.initParam returned null; callers then skip syncing.
            return mParam != null;
        }
    }

    private void connectDatabase(long uid, long nodeId, OrgDatabaseConfig databaseConfig) {
        // A SQLException from connecting is ignored, so prepare() still returns true and
        // increase() later finds isOpen false.
        try {
            DatabaseFactory.instance().connect(mContext, databaseConfig);

            boolean isDatabaseExpired = SyncUtil.databaseExpired(mContext, uid, nodeId);

            // Only a database that is not expired is unlocked here; an expired one is left to the
            // download path in run(), whose finally block unlocks it.
            if (!isDatabaseExpired) {
                DatabaseFactory.instance().unLockDatabase();
            }

        } catch (SQLException ignore) {
        }
    }
}
