package com.nd.social3.org.internal.database.core;

import java.sql.SQLException;

/**
 * The table operations that every org DAO offers.
 */
public interface Dao<T, ID> {

    T queryForId(ID id) throws SQLException;

    /**
     * ORMLite's status tells whether the row was created or updated, and how many lines changed.
     */
    com.j256.ormlite.dao.Dao.CreateOrUpdateStatus createOrUpdate(T data) throws SQLException;

    int deleteById(ID id) throws SQLException;

    void deleteAll() throws SQLException;
}
