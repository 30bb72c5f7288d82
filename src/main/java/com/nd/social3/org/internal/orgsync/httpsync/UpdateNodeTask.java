/*
 * Syncs one organisation node. It uses the node's stored flags to decide whether its users and
 * child nodes still need fetching. Missing children are pulled over HTTP in pages of 50 and
 * stored. An UpdateUserTask is queued for the node's users and a new UpdateNodeTask for each
 * child, all on the shared pool. Each child is registered in SyncDataManager before this node
 * reports endNode, so the pending set only empties once the whole subtree is done. Flags already
 * set to 1 by an earlier, interrupted run are skipped, so finished parts are not fetched again.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import com.nd.ent.ILog;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 对当前传入的 nodeId 节点下的子节点进行同步更新。
 */
public class UpdateNodeTask implements Runnable {

    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();

    public static final String TAG = "UpdateNodeTask";

    private final static int LIMIT = 50;

    private long instId;
    /**
     * The -1 default is always overwritten by the constructor.
     */
    private long nodeId = -1; // 处理的 node
    private long orgId; // 当前节点节点中所属 org

    private ThreadPoolExecutor mThreadPool;
    private HttpSyncCallback mCallback;

    private HttpDao mHttpDao;

    // 无效的 nodeId
    private static final long NODE_ID_INVALID = -1;

    public UpdateNodeTask(long instId, long nodeId, long orgId, ThreadPoolExecutor threadPool, HttpSyncCallback callback) {
        super();
        this.instId = instId;
        this.nodeId = nodeId;
        this.orgId = orgId;
        this.mThreadPool = threadPool;
        this.mCallback = callback;
        mHttpDao = OrgDagger.instance.getOrgCmp().getHttpDao();
    }

    public void start() {
        // Queues this task on the same pool its children will use.
        mThreadPool.execute(this);
    }

    @Override
    public void run() {
        try {
            long startTime = System.currentTimeMillis();
            int childUserSync = 0;
            int childNodeSync = 0;
            // Root 0 has no row of its own. Its children count as already synced if any exist
            // locally; otherwise they are fetched over HTTP.
            if (nodeId != 0) {
                DbBeanNodeInfo node = DatabaseFactory.getNodeDaoInner().queryForId(nodeId);
                // A missing row is still ended, without an error, so the pending set can drain.
                if (node == null) {
                    Log.e(TAG, "Node info is null, nodeId: " + nodeId);
                    mCallback.endNode(nodeId);
                    return;
                }
                childUserSync = node.getChildUserUpdate();
                childNodeSync = node.getChildNodeUpdate();
            } else {
                List<NodeInfoInternal> childNode = getChildNodesFromDB(0L);
                if(childNode != null && !childNode.isEmpty()) {
                    childNodeSync = 1;
                }
            }
            Log.d(TAG, "Sync node start, childUserSync: " + childUserSync + ",childNodeSync: " + childNodeSync + ", nodeId:" + nodeId);
            // start user sync
            if (childUserSync == 0) {
                // The user task is queued before the children are fetched, so a node's users and
                // its subtree are synced in parallel.
                startUpdateUserTask(nodeId);
            }
            List<NodeInfoInternal> nodes;
            if (childNodeSync == 0) {
                // Children are fetched from HTTP only while the node's flag is 0; otherwise the
                // stored children are used to keep walking the tree.
                nodes = getChildNodesFromHttp(instId, nodeId);
                Log.d(TAG, "Sync node, get child node from http, use time: " + (System.currentTimeMillis() - startTime));
                insertNodes(nodes);
            } else {
                nodes = getChildNodesFromDB(nodeId);
            }
            // 判断当前的文件同步操作是否已经停止
            if (SyncDataManager.instance().isStopRunning()) {
                // After a stop, this node returns without calling endNode or queuing children, so
                // its entry stays pending and no success is reported for this run.
                Log.i(TAG, "Sync had stop. ");
                return;
            }

            // start node sync
            startUpdateChildNodeTask(nodes);
            // Reported only after every child is registered as pending, so the pending set cannot
            // become empty between the two steps.
            mCallback.endNode(nodeId);

            long endTime = System.currentTimeMillis();
            Log.d(TAG, "Sync node success, childUserSync: " + childUserSync + ",childNodeSync: " + childNodeSync + ", use time: " + (endTime - startTime));

        } catch (Exception e) {
            // An HTTP or database failure reports onError and skips endNode, leaving this node
            // pending.
            e.printStackTrace();
            mCallback.onError();
            Log.e(TAG, "Sync node error, cause by: " + e.getMessage() + ", nodeId: " + nodeId);
        }
    }

    private void startUpdateChildNodeTask(List<NodeInfoInternal> nodes) {
        if (nodes != null) {
            for (NodeInfoInternal node : nodes) {
                long newNodeId = node.getNodeId();
                // The child is marked pending before its task is queued, so it is already counted
                // when it finishes.
                SyncDataManager.instance().putNode(newNodeId);
                UpdateNodeTask nodeTask = new UpdateNodeTask(instId, newNodeId, node.getOrgId(), mThreadPool, mCallback);
                mThreadPool.execute(nodeTask);
            }
        }
    }

    private void startUpdateUserTask(long nodeId) {
        // Root 0 (and any negative id) never gets a user task, and nothing is added to the pending
        // set for it.
        if (nodeId <= 0) {
            Log.i(TAG, "No need to sync user , node is 0. ");
            return;
        }
        SyncDataManager.instance().putUser(nodeId);
        UpdateUserTask userTask = new UpdateUserTask(nodeId, mCallback);
        mThreadPool.execute(userTask);
    }

    private void insertNodes(List<NodeInfoInternal> nodes) throws SQLException {
        if (nodes == null) {
            return;
        }
        for (NodeInfoInternal node : nodes) {
            // An org node becomes its own org; any other node inherits this task's org. Under org
            // 5, a department child gets orgId 5, while a nested org 9 gets 9 and passes 9 down to
            // its own children.
            if(node.getIsOrg() == 1) {
                node.setOrgId(node.getNodeId());
            } else {
                node.setOrgId(orgId);
            }
            node.setLevel(System.currentTimeMillis());

            // 特殊处理 tag
            Map<String, Object> extInfo = node.getExtInfo();
            if (extInfo != null) {
                Object tagIds = extInfo.get("tags");
                if (tagIds instanceof List) {
                    @SuppressWarnings("unchecked")
                    List<Integer> tagIdList = (List<Integer>) tagIds;
                    if (tagIdList.size() > 0) {
                        // A tag list [3, 17] is stored as ",3,17,", so every id, the first and
                        // last included, sits between two commas.
                        StringBuffer tagIdBuf = new StringBuffer(",");
                        for (Integer tagId : tagIdList) {
                            tagIdBuf.append(tagId).append(",");
                        }
                        Map<String, Object> tagIdTmp = new HashMap<>();
                        tagIdTmp.put("tags", tagIdBuf.toString());
                        node.updateExtInfo(tagIdTmp);
                    }
                }
            }
        }

        List<DbBeanNodeInfo> dbNodes = DbUtil.toDbNodeInfo(nodes);
        DatabaseFactory.getNodeDaoInner().increase(dbNodes);
        // Setting the parent's flag after its children are stored makes a later run read them from
        // the database. Root 0 has no row, so nothing is set for it.
        DbBeanNodeInfo dbNodeInfo = DatabaseFactory.getNodeDaoInner().queryForId(nodeId);
        if (dbNodeInfo != null) {
            dbNodeInfo.setChildNodeUpdate(1);
            DatabaseFactory.getNodeDaoInner().createOrUpdate(dbNodeInfo);
        }
    }

    private List<NodeInfoInternal> getChildNodesFromDB(long parentId) {
        List<NodeInfoInternal> result = new ArrayList<>();
        int offset = 0;
        try {
            while (true) {
                // The offset advances by each page's size, and a short or empty page ends the
                // loop. For 120 children, the reads at offsets 0, 50 and 100 return 50, 50 and 20.
                // A SQLException is logged and whatever was read so far is returned.
                List<NodeInfoInternal> nodes = DatabaseFactory.getNodeDaoInner().getChildNode(parentId, offset, LIMIT);
                if (isEmpty(nodes)) {
                    break;
                }
                result.addAll(nodes);
                if (nodes.size() < LIMIT) {
                    break;
                }
                offset += nodes.size();
            }
        } catch (SQLException e) {
            Log.e(TAG, "IncreaseTask get nodes increase error, nodeId: " + nodeId + ", error message" + e.getMessage());
        }
        return result;
    }

    private List<NodeInfoInternal> getChildNodesFromHttp(long instId, long nodeId) throws DaoException {
        List<NodeInfoInternal> result = new ArrayList<>();
        int offset = 0;
        try {
            while (true) {
                // Same paging as the database read. With exactly 100 children, a third call at
                // offset 100 returns empty and ends the loop. A DaoException is rethrown so that
                // run() reports onError.
                List<NodeInfoInternal> nodes = mHttpDao.getChildNodesResult(instId, nodeId, offset, LIMIT, false, true);
                if (isEmpty(nodes)) {
                    break;
                }
                result.addAll(nodes);
                if (nodes.size() < LIMIT) {
                    break;
                }
                offset += nodes.size();
            }
        } catch (DaoException e) {
            Log.e(TAG, "IncreaseTask get nodes increase error, instId: " + instId + ", nodeId: " + nodeId + ", error message" + e.getMessage());
            throw e;
        }
        return result;
    }

    private boolean isEmpty(List result) {
        return result == null || result.isEmpty();
    }

}
