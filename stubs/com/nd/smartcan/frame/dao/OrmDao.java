// Stand-in for the smartcan ORM DAO: rows of the class its subclass names (its generic
// superclass's first argument) in the application's ORMLite database.
package com.nd.smartcan.frame.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.orm.OrmHandler;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

public class OrmDao<T, ID> {

    private RuntimeExceptionDao<T, ID> dao() {
        Class<T> clazz = ReflectHelper.getSuperClassGenericType(getClass(), 0);
        return OrmHandler.getOrmDatabaseHelper().registerOrmClass(clazz);
    }

    /** Writes the row (replacing one of the same id). */
    public void insert(T item) {
        dao().createOrUpdate(item);
    }

    /** Writes the rows in one transaction (replace: replacing rows of the same id). */
    public void insert(final List<T> items, final boolean replace) throws SQLException {
        final RuntimeExceptionDao<T, ID> dao = dao();
        try {
            dao.callBatchTasks(new Callable<Void>() {
                @Override
                public Void call() {
                    for (T item : items) {
                        if (replace) {
                            dao.createOrUpdate(item);
                        } else {
                            dao.create(item);
                        }
                    }
                    return null;
                }
            });
        } catch (RuntimeException e) {
            throw new SQLException(e);
        }
    }

    /** The row of the id, or null. */
    public T queryForId(ID id) {
        return dao().queryForId(id);
    }

    /** Deletes the row of the id; whether there was one. */
    public boolean delete(ID id) {
        return dao().deleteById(id) > 0;
    }

    public List<T> query(String column, Object value) {
        return dao().queryForEq(column, value);
    }

    public List<T> query(HashMap<String, Object> values) {
        return dao().queryForFieldValuesArgs(values);
    }

    public int executeRaw(String sql, String... args) {
        return dao().executeRaw(sql, args);
    }
}
