/*
 * Fetches the nodes, then the users, that changed on the server since the newest update time in
 * the local database, page by page, and hands each page to the matching DAO. When both finish, it
 * stores the sync time for the user and node, so that SyncUtil can tell when the next fetch is
 * due.
 */
package com.nd.social3.org.internal.orgsync.task;

import com.nd.ent.ILog;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.database.dao.NodeDao;
import com.nd.social3.org.internal.database.dao.UserDao;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;
import com.nd.social3.org.internal.orgsync.SyncUtil;

import java.util.List;

/**
 * Brings the org database up to date with the changes made on the server since the newest node
 * and user it holds: changed rows are written, deleted ones removed.
 */
public class IncreaseTask implements Runnable {

    private static final String TAG = "IncreaseTask";
    private static final int LIMIT = 100;

    private final long mInstId;
    private final long mNodeId;
    private final long mUid;

    public IncreaseTask(long instId, long nodeId, long uid) {
        mInstId = instId;
        mNodeId = nodeId;
        mUid = uid;
    }

    @Override
    public void run() {
        OrgCmp orgCmp = OrgDagger.instance.getOrgCmp();
        ILog log = orgCmp.getILog();
        HttpDao httpDao = orgCmp.getHttpDao();
        try {
            NodeDao nodeDao = DatabaseFactory.getNodeDaoInner();
            // Read once before paging, so writing a page cannot move the cut-off for the next
            // page.
            long since = nodeDao.getUpdateTimeMax();
            for (int offset = 0; ; offset += LIMIT) {
                List<NodeInfoInternal> nodes = httpDao.getNodeIncrease(mInstId, mNodeId, since, offset, LIMIT);
                nodeDao.increase(DbUtil.toDbNodeInfo(nodes));
                // A short page ends paging. 250 changes come as 100, 100 and 50 in three requests;
                // exactly 200 needs a third request that returns none.
                if (nodes.size() < LIMIT) {
                    break;
                }
            }
            UserDao userDao = DatabaseFactory.getUserDaoInner();
            since = userDao.getUpdateTimeMax();
            for (int offset = 0; ; offset += LIMIT) {
                List<UserInfo> users = httpDao.getUserIncrease(mInstId, mNodeId, since, offset, LIMIT);
                userDao.increase(DbUtil.toDbUserInfo(users));
                if (users.size() < LIMIT) {
                    break;
                }
            }
            // Reached only when every request and write succeeded; any exception skips it, so the
            // changes count as due again.
            SyncUtil.setSyncTime(orgCmp.appContext(), mUid, mNodeId, System.currentTimeMillis());
            log.d(TAG, "org changes since the last sync applied, nodeId: " + mNodeId);
        } catch (Exception e) {
            log.e(TAG, e);
        }
    }
}
