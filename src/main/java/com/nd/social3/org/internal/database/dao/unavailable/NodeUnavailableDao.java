/*
 * Takes the place of the node DAO while the org database cannot be used. Every read gives an empty
 * list, null, 0 or false, and every write does nothing, so callers need no null checks. One shared
 * instance serves all callers, since it holds no state.
 */
package com.nd.social3.org.internal.database.dao.unavailable;

import com.j256.ormlite.dao.Dao;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.database.dao.NodeDao;

import java.util.Collections;
import java.util.List;

/**
 * The node DAO handed out while the org database is locked or closed: it finds nothing and
 * changes nothing.
 */
public class NodeUnavailableDao implements NodeDao {

    private static final NodeUnavailableDao sInstance = new NodeUnavailableDao();

    public static NodeUnavailableDao instance() {
        return sInstance;
    }

    @Override
    public List<NodeInfoInternal> getChildNode(long nodeId, int offset, int amount) {
        return Collections.emptyList();
    }

    @Override
    public boolean increase(List<DbBeanNodeInfo> list) {
        return false;
    }

    @Override
    public List<DbBeanNodeInfo> getOrgNodeList(List<Long> orgTags, List<Long> userTags, int offset, int limit) {
        return Collections.emptyList();
    }

    @Override
    public long getUpdateTimeMax() {
        return 0;
    }

    @Override
    public DbBeanNodeInfo queryForId(Long id) {
        return null;
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(DbBeanNodeInfo data) {
        // Neither created nor updated, with zero rows changed, so a caller reading the status sees
        // that nothing was stored.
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
