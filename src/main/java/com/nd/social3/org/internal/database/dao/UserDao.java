/*
 * Declares the user-table operations keyed by Long id. It also covers DbBeanNodeUser relation rows
 * that link a uid to a nodeId, with paged and counted queries per node or department list.
 */
package com.nd.social3.org.internal.database.dao;

import com.nd.social3.org.internal.data.DbBeanNodeUser;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.core.Dao;

import java.sql.SQLException;
import java.util.List;

/**
 * 用户数据库操作
 */
public interface UserDao extends Dao<DbBeanUserInfo, Long> {

    boolean increase(List<DbBeanUserInfo> list) throws SQLException;

    List<DbBeanUserInfo> query(long nodeId, int offset, int limit) throws SQLException;

    long getUserCount(long nodeId) throws SQLException;

    /**
     * Fully qualified because the imported core Dao shares the simple name with ORMLite's Dao,
     * whose CreateOrUpdateStatus is returned.
     */
    com.j256.ormlite.dao.Dao.CreateOrUpdateStatus createOrUpdateRelation(DbBeanNodeUser entity) throws SQLException;

    /**
     * Takes a single user bean, so any relation written here must be derived from that entity.
     */
    boolean createOrUpdateWithRelation(DbBeanUserInfo entity) throws SQLException;

    /**
     * Removes one relation by its (uid, nodeId) pair; the overload below removes a batch of
     * relation beans.
     */
    boolean deleteRelation(long uid, long nodeId) throws SQLException;

    DbBeanNodeUser getRelation(long uid, long nodeId) throws SQLException;

    List<DbBeanNodeUser> queryRelationForUid(long uid) throws SQLException;

    /**
     * Pages with an offset and a pageSize across the given department ids within one node.
     */
    List<DbBeanUserInfo> getUserList(List<Long> deptId,long nodeId, int offset,
                                     int pageSize) throws SQLException;

    boolean deleteRelation(List<DbBeanNodeUser> list) throws SQLException;

    long getUpdateTimeMax() throws SQLException;

    /**
     * Counts users across the given departments of one org, as an int, while getUserCount returns
     * a long.
     */
    int getOrgUserAmount(List<Long> deptIds, long orgId) throws SQLException;
}
