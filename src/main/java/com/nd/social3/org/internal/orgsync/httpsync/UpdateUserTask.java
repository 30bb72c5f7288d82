/*
 * Syncs the users of one node. It reads the node's row, fetches every user under it over HTTP in
 * pages of 100, rewrites each tag list into a comma-wrapped string and stores the users. It then
 * sets the node's childUserUpdate flag to 1 and reports endUser on the shared callback. Any
 * failure reports onError instead, so the node stays pending.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import com.nd.ent.ILog;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对当前传入的 nodeId 节点下的人员进行同步更新。
 */
public class UpdateUserTask implements Runnable {

    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();

    public static final String TAG = "UpdateUserTask";

    /**
     * Page size for user fetches; a page shorter than this is taken as the last.
     */
    private final static int LIMIT = 100;

    private long nodeId; // 处理的 node
    private HttpSyncCallback mCallback;
    private HttpDao mHttpDao;

    public UpdateUserTask(long nodeId, HttpSyncCallback callback) {
        super();
        this.nodeId = nodeId;
        this.mCallback = callback;
        mHttpDao = OrgDagger.instance.getOrgCmp().getHttpDao();
    }

    @Override
    public void run() {
        try {
            // 同步人员数据
            DbBeanNodeInfo nodeInfo = DatabaseFactory.getNodeDaoInner().queryForId(nodeId);
            if(nodeInfo == null) {
                Log.d(TAG, "Sync user exist, Local node info is null, nodeId: " + nodeId);
                // No local node to sync users for, so this node's user entry is ended here.
                mCallback.endUser(nodeId);
                return;
            }
            Log.d(TAG, "Sync user start, nodeId: " + nodeId);
            // Fetches by the stored row's node id.
            List<UserInfo> users = getChildUsers(nodeInfo.getNodeId());
            insertUsers(users);
            // The flag is set only after the users are stored. A failure leaves it at 0, so a
            // later run fetches these users again.
            nodeInfo.setChildUserUpdate(1);
            DatabaseFactory.getNodeDaoInner().createOrUpdate(nodeInfo);
            // Reported after the flag is persisted, so a node only counts as done once its data is
            // saved.
            mCallback.endUser(nodeId);
            Log.d(TAG, "Sync user success, nodeId: " + nodeId);
        } catch (Exception e) {
            e.printStackTrace();
            // No endUser is sent on failure, so this node's user entry stays pending.
            mCallback.onError();
            Log.e(TAG, "Sync user error, cause by " + e.getMessage());
        } finally {
            // The task is single-use: the callback and DAO references are dropped after its one
            // run.
            mCallback = null;
            mHttpDao = null;
        }
    }

    private void insertUsers(List<UserInfo> users) throws SQLException {
        // A null conversion result skips both the tag rewrite and the insert.
        List<DbBeanUserInfo> userInfos = DbUtil.toDbUserInfo(users);
        if (userInfos != null) {
            for (DbBeanUserInfo userInfo : userInfos) {
                // 特殊处理 tag
                Map<String, Object> extInfo = userInfo.getExtInfo();
                if (extInfo != null) {
                    Object tagIds = extInfo.get("tags");
                    if (tagIds instanceof List) {
                        @SuppressWarnings("unchecked")
                        List<Integer> tagIdList = (List<Integer>) tagIds;
                        if (tagIdList.size() > 0) {
                            // A tag list [4, 12] becomes ",4,12,".
                            StringBuffer tagIdBuf = new StringBuffer(",");
                            for (Integer tagId : tagIdList) {
                                tagIdBuf.append(tagId).append(",");
                            }
                            Map<String, Object> tagIdTmp = new HashMap<>();
                            tagIdTmp.put("tags", tagIdBuf.toString());
                            userInfo.updateExtInfo(tagIdTmp);
                        }
                    }
                }
            }
            // All users of the node are written in one call after every tag list has been
            // rewritten.
            DatabaseFactory.getUserDaoInner().increase(userInfos);
        }
    }

    /**
     * Pages are read at offsets 0, 100, 200 and so on. For 250 users the pages hold 100, 100 and
     * 50, and the short page ends the loop. A DaoException is not caught here, so run() reports
     * onError.
     */
    private List<UserInfo> getChildUsers(long nodeId) throws DaoException {
        List<UserInfo> result = new ArrayList<>();
        int offset = 0;
        while (true) {
                List<UserInfo> users = mHttpDao.getUserInfos(nodeId, offset, LIMIT, false, true);

                if (isEmpty(users)) {
                    break;
                }
                result.addAll(users);
                if (users.size() < LIMIT) {
                    break;
                }
                offset += users.size();
            }
        return result;
    }

    private boolean isEmpty(List result) {
        return result == null || result.isEmpty();
    }

}
