// Stand-in for the smartcan ORM: the application's ORMLite database, whose tables are made when
// their classes are first used.
package com.nd.smartcan.frame.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;

public class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {
    private final Set<Class<?>> mTables = new HashSet<>();

    public OrmDatabaseHelper(Context context) {
        super(context, "smartcan_orm.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }

    /** The DAO of the class, its table made if there is none yet. */
    public synchronized <T, ID> RuntimeExceptionDao<T, ID> registerOrmClass(Class<T> clazz) {
        if (mTables.add(clazz)) {
            try {
                TableUtils.createTableIfNotExists(getConnectionSource(), clazz);
            } catch (SQLException e) {
                mTables.remove(clazz);
                throw new IllegalStateException("cannot make the table of " + clazz.getName(), e);
            }
        }
        return getRuntimeExceptionDao(clazz);
    }
}
