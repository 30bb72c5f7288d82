/*
 * Implements the org API by delegation. The signed-in user's org node comes from OrgCache, else
 * from the org server through the HTTP DAO, and is then cached. A user comes from the local
 * database, falling back to the server. Tag searches and counts query the local database. Status,
 * resync and observers go to the sync delegate. Each call fetches the component graph from
 * OrgDagger afresh, so OrgDagger must be initialised first, as OrgComponent.onInit does. SQL
 * failures become an OrgException carrying the SQLException's text, without it as cause.
 */
package com.nd.social3.org.internal;

import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.SyncListener;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.cache.OrgCache;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.orgsync.httpsync.HttpSync;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * The org API over the local org database, the org server and the sync delegate.
 */
public class OrgManagerImpl implements IOrgTagManager {

    @Override
    public NodeInfo getSelectedOrgTypeNode() throws DaoException, OrgException {
        // The cache answers null when its node was stored for another uid, so after a user switch
        // the node is fetched again.
        NodeInfo node = OrgCache.instance().getOrgNode();
        if (node == null) {
            long uid = cmp().getCurrentUid();
            // A uid of 0 is taken as no user signed in, and the server is not asked.
            if (uid == 0) {
                throw new OrgException("no user signed in");
            }
            node = cmp().getHttpDao().getUserOrgNode(uid);
            // The cache keeps whatever the server gave, even null, under the current uid; a null
            // node is fetched again on the next call.
            OrgCache.instance().setOrgNode(node);
        }
        return node;
    }

    @Override
    public UserInfo getUserInfo(long uid) throws OrgException, DaoException {
        try {
            // The local row is converted first; only when that yields null is the server asked,
            // and a server answer is returned without being stored locally.
            UserInfo user = DbUtil.toUserInfo(DatabaseFactory.getUserDao().queryForId(uid));
            return user != null ? user : cmp().getHttpDao().getUserInfo(uid);
        } catch (SQLException e) {
            throw new OrgException("cannot read user " + uid + ": " + e);
        }
    }

    @Override
    public Map<String, Object> getTagsToken(String url, String method) throws OrgException, DaoException {
        return cmp().getHttpDao().request(method, url);
    }

    @Override
    public List<NodeInfo> getOrgNodeList(List<Long> orgTags, List<Long> userTags, int offset, int limit)
            throws OrgException, DaoException {
        try {
            // The list helper turns whatever the DAO gives into a fresh list, so callers never get
            // null.
            return list(DbUtil.toNodeInfo(DatabaseFactory.getNodeDao().getOrgNodeList(orgTags, userTags, offset, limit)));
        } catch (SQLException e) {
            throw new OrgException("cannot search orgs: " + e);
        }
    }

    @Override
    public List<UserInfo> getUserList(List<Long> userTags, long orgId, int offset, int limit)
            throws OrgException, DaoException {
        try {
            return list(DbUtil.toUserInfo(DatabaseFactory.getUserDao().getUserList(userTags, orgId, offset, limit)));
        } catch (SQLException e) {
            throw new OrgException("cannot search users: " + e);
        }
    }

    @Override
    public int getOrgUserAmount(List<Long> userTags, long orgId) throws OrgException, DaoException {
        try {
            return DatabaseFactory.getUserDao().getOrgUserAmount(userTags, orgId);
        } catch (SQLException e) {
            throw new OrgException("cannot count users: " + e);
        }
    }

    @Override
    public void reSyncAllData() throws OrgException, DaoException {
        sync().reSyncAllData();
    }

    @Override
    public int getStatus() throws OrgException {
        return sync().getStatus();
    }

    @Override
    public void addObserver(SyncListener listener) throws OrgException {
        sync().addObserver(listener);
    }

    @Override
    public void removeObserver(SyncListener listener) throws OrgException {
        sync().removeObserver(listener);
    }

    private static OrgCmp cmp() {
        return OrgDagger.instance.getOrgCmp();
    }

    private static HttpSync sync() {
        // The sync methods need HttpSync's own methods, so a delegate of any other type makes them
        // throw ClassCastException.
        return (HttpSync) cmp().getSyncDelegate();
    }

    /**
     * For example, null becomes an empty ArrayList, and {a, b} becomes a new list [a, b] that
     * callers may change without touching the source.
     */
    private static <T> List<T> list(Collection<? extends T> items) {
        return items == null ? new ArrayList<T>() : new ArrayList<T>(items);
    }
}
