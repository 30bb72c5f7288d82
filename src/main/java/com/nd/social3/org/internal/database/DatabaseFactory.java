/*
 * Holds one process-wide database connection and hands out cached user and node DAOs built on it.
 * connect() first closes any open database, records the uid and nodeId from the config, creates
 * the folder and opens a new Database; disconnect() closes it and drops the cached DAOs so they
 * are rebuilt against the next database. The public getUserDao/getNodeDao return placeholder
 * "unavailable" DAOs while the database is locked or closed. The lock starts set, so
 * unLockDatabase must be called after connect before callers get real DAOs. The Inner getters and
 * deleteAll ignore the lock and only need an open database.
 */
package com.nd.social3.org.internal.database;

import android.content.Context;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.core.Database;
import com.nd.social3.org.internal.database.dao.NodeDao;
import com.nd.social3.org.internal.database.dao.UserDao;
import com.nd.social3.org.internal.database.dao.impl.NodeDaoImpl;
import com.nd.social3.org.internal.database.dao.impl.UserDaoImpl;
import com.nd.social3.org.internal.database.dao.unavailable.NodeUnavailableDao;
import com.nd.social3.org.internal.database.dao.unavailable.UserUnavailableDao;
import com.nd.social3.org.internal.di.OrgDagger;

import java.io.File;
import java.sql.SQLException;

public class DatabaseFactory {
    private static final String TAG = "DatabaseFactory";
    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();

    /**
     * Sentinel that marks "not created yet", so instance() can tell an unset singleton apart from
     * a created one without using null.
     */
    private static final Object UNINITIALIZED = new Object();
    private static Object sInstance = UNINITIALIZED;

    private Database mDatabase;
    /**
     * Starts locked, so until unLockDatabase runs, the public DAO getters return unavailable DAOs
     * even when the database is open.
     */
    private volatile boolean isDatabaseLock = true;

    /**
     * Both ids are copied from the config in connect and stay 0 until the first connect;
     * disconnect does not reset them.
     */
    private long uid;   // 当前database属于用户Id
    private long nodeId;        // 当前database属于企业Id

    /**
     * Built lazily on first request and cached until disconnect clears them.
     */
    private UserDao mUserDao;
    private NodeDao mNodeDao;

    private DatabaseFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked creation: the second check inside the class lock stops two racing threads
     * from each building an instance.
     */
    public static DatabaseFactory instance() {
        Object localInstance = sInstance;
        if (localInstance == UNINITIALIZED) {
            synchronized (DatabaseFactory.class) {
                localInstance = sInstance;
                if (localInstance == UNINITIALIZED) {
                    sInstance = localInstance = new DatabaseFactory();
                }
            }
        }
        return (DatabaseFactory) localInstance;
    }

    public static UserDao getUserDao() throws SQLException {
        return instance().getUserDaoInternal();
    }

    public static NodeDao getNodeDao() throws SQLException {
        return instance().getNodeDaoInternal();
    }

    /**
     * Returns the unavailable DAO when locked or closed. Otherwise it wraps the ORMLite runtime
     * DAO in a UserDaoImpl once. If getDao yields null, mUserDao stays null, the placeholder is
     * returned and the next call tries again.
     */
    private UserDao getUserDaoInternal() throws SQLException {
        UserDao dao;
        if (isDatabaseLock || !isOpen()) {
            dao = UserUnavailableDao.instance();
            Log.w(TAG, "Database is can not use, lock: " + isDatabaseLock);
        } else {
            if (null == mUserDao) {
                RuntimeExceptionDao<DbBeanUserInfo, Long> runtimeDao = getDao(DbBeanUserInfo.class);
                if (null != runtimeDao) {
                    mUserDao = new UserDaoImpl(runtimeDao, mDatabase);
                }
            }

            dao = mUserDao == null ? UserUnavailableDao.instance() : mUserDao;
        }

        return dao;
    }

    /**
     * Same flow as getUserDaoInternal, for node rows.
     */
    private NodeDao getNodeDaoInternal() throws SQLException {
        NodeDao dao;
        if (isDatabaseLock || !isOpen()) {
            dao = NodeUnavailableDao.instance();
            Log.w(TAG, "Database is can not use, lock: " + isDatabaseLock);
        } else {
            if (null == mNodeDao) {
                RuntimeExceptionDao<DbBeanNodeInfo, Long> runtimeDao = getDao(DbBeanNodeInfo.class);
                if (null != runtimeDao) {
                    mNodeDao = new NodeDaoImpl(runtimeDao, mDatabase);
                }
            }

            dao = mNodeDao == null ? NodeUnavailableDao.instance() : mNodeDao;
        }

        return dao;
    }

    /**
     * Returns null when the database is closed or createDao throws; the exception is logged and
     * not rethrown. The raw type is assigned unchecked to the typed locals of the callers.
     */
    private RuntimeExceptionDao getDao(Class<?> clazz) throws SQLException {
        RuntimeExceptionDao dao = null;
        if (isOpen()) {
            try {
                dao = mDatabase.createDao(clazz);
            } catch (Exception e) {
                Log.e(TAG, e);
            }
        }
        return dao;
    }

    public boolean isOpen() {
        return mDatabase != null && mDatabase.isOpen();
    }

    /**
     * A null config throws before the current database is touched; otherwise the old database is
     * always closed first, so cached DAOs never point at it.
     */
    public void connect(Context context, OrgDatabaseConfig databaseConfig) throws SQLException {
        if (databaseConfig == null) {
            throw new SQLException("database config can not null.");
        }

        // 如果当前已经连接上了其他数据库则先断开原数据库
        disconnect();

        Log.d(TAG, "DatabaseFactory, connect database, databaseName: " + databaseConfig.getDatabaseName());
        Log.d(TAG, "DatabaseFactory, connect database, databaseVersion: " + databaseConfig.getDatabaseVersion());
        Log.d(TAG, "DatabaseFactory, connect database, databasePath: " + databaseConfig.getDatabasePath());
        Log.d(TAG, "DatabaseFactory, connect database, databaseFolder: " + databaseConfig.getDatabaseFolder());

        synchronized (this) {
            uid = databaseConfig.getUid();
            nodeId = databaseConfig.getNodeId();

            String folder = databaseConfig.getDatabaseFolder();
            // A null or blank folder skips mkdirs; the result of mkdirs is not checked, so a
            // failure only shows when Database opens the path.
            if (folder != null && !"".equals(folder.trim())) {
                File dirFile = new File(folder);
                dirFile.mkdirs();
            }

            // With a null folder the name alone is passed to Database; for example folder
            // "/data/org" and name "org.db" give "/data/org/org.db".
            String databasePath = folder == null ? databaseConfig.getDatabaseName() : folder + "/" + databaseConfig.getDatabaseName();
            mDatabase = new Database(context, databasePath, databaseConfig.getDatabaseVersion());
        }
    }

    /**
     * Clears the fields only when the database reports open; connect then overwrites mDatabase
     * either way.
     */
    public void disconnect() {
        Log.d(TAG, "DatabaseFactory, disconnect database. ");

        synchronized (this) {
            if (isOpen()) {
                mDatabase.close();
                mDatabase = null;
                mUserDao = null;
                mNodeDao = null;
            }
        }
    }

    /**
     * Does not close anything. The flag is read only by getUserDaoInternal and getNodeDaoInternal,
     * so the Inner getters and deleteAll keep working while locked.
     */
    public void lockDatabase() {
        Log.d(TAG, "DatabaseFactory, lock database. ");
        isDatabaseLock = true;
    }

    public void unLockDatabase() {
        Log.d(TAG, "DatabaseFactory, unlock database.");
        isDatabaseLock = false;
    }

    public long getUid() {
        return uid;
    }

    public long getNodeId() {
        return nodeId;
    }

    /**
     * 获取内部可使用的userDao
     */
    public static UserDao getUserDaoInner() throws SQLException {
        return instance().getUserDaoInnerImpl();
    }

    /**
     * 获取内部可使用的nodeDao
     */
    public static NodeDao getNodeDaoInner() throws SQLException {
        return instance().getNodeDaoInnerImpl();
    }

    /**
     * Unlike getUserDaoInternal, this ignores the lock. If the runtime DAO cannot be created it
     * returns mUserDao, which is then null, rather than the placeholder.
     */
    private UserDao getUserDaoInnerImpl() throws SQLException {
        UserDao dao;
        if (!isOpen()) {
            dao = UserUnavailableDao.instance();
            Log.w(TAG, "Database is can not use, lock: " + isDatabaseLock);
        } else {
            if (null == mUserDao) {
                RuntimeExceptionDao<DbBeanUserInfo, Long> runtimeDao = getDao(DbBeanUserInfo.class);
                if (null != runtimeDao) {
                    mUserDao = new UserDaoImpl(runtimeDao, mDatabase);
                }
            }
            dao = mUserDao;
        }
        return dao;
    }

    /**
     * Node counterpart of getUserDaoInnerImpl: it ignores the lock and can return null when DAO
     * creation fails.
     */
    private NodeDao getNodeDaoInnerImpl() throws SQLException {
        NodeDao dao;
        if (!isOpen()) {
            dao = NodeUnavailableDao.instance();
            Log.w(TAG, "Database is can not use, lock: " + isDatabaseLock);
        } else {
            if (null == mNodeDao) {
                RuntimeExceptionDao<DbBeanNodeInfo, Long> runtimeDao = getDao(DbBeanNodeInfo.class);
                if (null != runtimeDao) {
                    mNodeDao = new NodeDaoImpl(runtimeDao, mDatabase);
                }
            }
            dao = mNodeDao;
        }
        return dao;
    }

    /**
     * 删除所有数据
     */
    public void deleteAll() throws SQLException {
        // Node rows are cleared before user rows. Because the Inner getters are used, this also
        // runs while the database is locked.
        getNodeDaoInnerImpl().deleteAll();
        getUserDaoInnerImpl().deleteAll();
    }
}
