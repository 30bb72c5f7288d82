/*
 * Opens an org database file through ORMLite and makes sure its three tables exist; DAOs for the
 * stored beans come from the same helper. Creation and upgrade both run the same create-if-missing
 * step, so neither drops nor alters a table.
 */
package com.nd.social3.org.internal.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanNodeUser;
import com.nd.social3.org.internal.data.DbBeanUserInfo;

import java.sql.SQLException;

/**
 * One org database file: the tables "node", "user" and "node_user". A file that the server sent
 * already holds them, so they are made only where missing.
 */
public class Database extends OrmLiteSqliteOpenHelper {

    public Database(Context context, String path, int version) {
        super(context, path, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTableIfNotExists(connectionSource, DbBeanNodeInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DbBeanUserInfo.class);
            TableUtils.createTableIfNotExists(connectionSource, DbBeanNodeUser.class);
        } catch (SQLException e) {
            // This override cannot throw the checked exception, so a failed table creation ends
            // the open with an unchecked one.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        // An upgrade only adds tables that are missing; existing tables and rows are kept as they
        // are.
        onCreate(database, connectionSource);
    }

    public <T, ID> RuntimeExceptionDao<T, ID> createDao(Class<T> clazz) throws SQLException {
        // ORMLite's runtime-exception DAO turns SQL errors into unchecked exceptions.
        return getRuntimeExceptionDao(clazz);
    }
}
