/*
 * Gives each org table DAO the common query, save and delete operations by passing them to one
 * ORMLite DAO. It keeps the Database so that a subclass can reach the DAO of another table in the
 * same file.
 */
package com.nd.social3.org.internal.database.dao;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.nd.social3.org.internal.database.core.Dao;
import com.nd.social3.org.internal.database.core.Database;

import java.sql.SQLException;

/**
 * The table operations over an ORMLite DAO of the org database; other tables of the same
 * database through getDao(Class).
 */
public abstract class OrgBaseDao<T, ID> implements Dao<T, ID> {

    private final RuntimeExceptionDao<T, ID> mDao;
    private final Database mDatabase;

    protected OrgBaseDao(RuntimeExceptionDao<T, ID> dao, Database database) {
        mDao = dao;
        mDatabase = database;
    }

    protected RuntimeExceptionDao<T, ID> getDao() {
        return mDao;
    }

    /**
     * A DAO for another bean class, made by the same database helper as this one.
     */
    protected <D, K> RuntimeExceptionDao<D, K> getDao(Class<D> clazz) throws SQLException {
        return mDatabase.createDao(clazz);
    }

    @Override
    public T queryForId(ID id) throws SQLException {
        return mDao.queryForId(id);
    }

    @Override
    public com.j256.ormlite.dao.Dao.CreateOrUpdateStatus createOrUpdate(T data) throws SQLException {
        return mDao.createOrUpdate(data);
    }

    @Override
    public int deleteById(ID id) throws SQLException {
        return mDao.deleteById(id);
    }

    @Override
    public void deleteAll() throws SQLException {
        // A delete builder with no where clause removes every row of the table.
        mDao.deleteBuilder().delete();
    }
}
