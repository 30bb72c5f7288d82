/*
 * Takes the place of the user DAO while the org database cannot be used, covering both the user
 * rows and the user-node relation rows. Queries find nothing: empty lists, null and zero counts.
 * Boolean writes report false, status writes report nothing created or updated, and no call
 * touches a file. The single shared instance holds no state.
 */
package com.nd.social3.org.internal.database.dao.unavailable;

import com.j256.ormlite.dao.Dao;
import com.nd.social3.org.internal.data.DbBeanNodeUser;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.dao.UserDao;

import java.util.Collections;
import java.util.List;

/**
 * The user DAO handed out while the org database is locked or closed: it finds nothing and
 * changes nothing.
 */
public class UserUnavailableDao implements UserDao {

    private static final UserUnavailableDao sInstance = new UserUnavailableDao();

    public static UserUnavailableDao instance() {
        return sInstance;
    }

    @Override
    public boolean increase(List<DbBeanUserInfo> list) {
        return false;
    }

    @Override
    public List<DbBeanUserInfo> query(long nodeId, int offset, int limit) {
        return Collections.emptyList();
    }

    @Override
    public long getUserCount(long nodeId) {
        return 0;
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdateRelation(DbBeanNodeUser entity) {
        // The same empty status as createOrUpdate: not created, not updated, zero rows changed.
        return new Dao.CreateOrUpdateStatus(false, false, 0);
    }

    @Override
    public boolean createOrUpdateWithRelation(DbBeanUserInfo entity) {
        // False, because neither the user row nor its relation is written.
        return false;
    }

    @Override
    public boolean deleteRelation(long uid, long nodeId) {
        return false;
    }

    @Override
    public DbBeanNodeUser getRelation(long uid, long nodeId) {
        // Null, so callers must treat the relation as absent.
        return null;
    }

    @Override
    public List<DbBeanNodeUser> queryRelationForUid(long uid) {
        return Collections.emptyList();
    }

    /**
     * An empty page for any departments, node, offset and page size.
     */
    @Override
    public List<DbBeanUserInfo> getUserList(List<Long> deptId, long nodeId, int offset, int pageSize) {
        return Collections.emptyList();
    }

    @Override
    public boolean deleteRelation(List<DbBeanNodeUser> list) {
        return false;
    }

    @Override
    public long getUpdateTimeMax() {
        return 0;
    }

    @Override
    public int getOrgUserAmount(List<Long> deptIds, long orgId) {
        return 0;
    }

    @Override
    public DbBeanUserInfo queryForId(Long id) {
        return null;
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(DbBeanUserInfo data) {
        return new Dao.CreateOrUpdateStatus(false, false, 0);
    }

    @Override
    public int deleteById(Long id) {
        return 0;
    }

    @Override
    public void deleteAll() {
    }
}
