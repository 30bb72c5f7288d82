/*
 * Declares node-table operations keyed by Long id on top of the base Dao. They cover child lookup
 * by node and user version, batch increase, paged lookup filtered by org and user tags, and the
 * latest update time.
 */
package com.nd.social3.org.internal.database.dao;

import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.database.core.Dao;

import java.sql.SQLException;
import java.util.List;

public interface NodeDao extends Dao<DbBeanNodeInfo, Long> {

    /**
     * 获取子节点列表
     *
     * @param nodeId      父节点
     * @param nodeVersion 节点版本
     * @param userVersion 用户版本
     */
    List<NodeInfoInternal> getChildNode(final long nodeId, int nodeVersion,
                                        int userVersion) throws SQLException;

    /**
     * 累加
     */
    boolean increase(List<DbBeanNodeInfo> list) throws SQLException;

    /**
     * 获取组织节点
     */
    List<DbBeanNodeInfo> getOrgNodeList(List<Long> orgTags, List<Long> userTags, int offset,
                                        int limit) throws SQLException;

    /**
     * Returns the largest stored update time as a long, for example as a baseline for later
     * updates.
     */
    long getUpdateTimeMax() throws SQLException;
}
