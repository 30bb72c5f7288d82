package com.nd.social3.org;

import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;
import java.util.Map;

/**
 * The org API: the signed-in user's org, users, the tag search over the local org database, and
 * its sync.
 */
public interface IOrgTagManager {

    /** The org node of the signed-in user. */
    NodeInfo getSelectedOrgTypeNode() throws DaoException, OrgException;

    /** The user, from the local database, else from the server; null when unknown. */
    UserInfo getUserInfo(long uid) throws OrgException, DaoException;

    /** Sends the tag-search request (method and path on the org server) and returns its answer. */
    Map<String, Object> getTagsToken(String url, String method) throws OrgException, DaoException;

    /** The orgs whose tags, or whose users' tags, match any of the given ones. */
    List<NodeInfo> getOrgNodeList(List<Long> orgTags, List<Long> userTags, int offset, int limit)
            throws OrgException, DaoException;

    /** The users of the org with any of the given tags. */
    List<UserInfo> getUserList(List<Long> userTags, long orgId, int offset, int limit)
            throws OrgException, DaoException;

    /**
     * Counted over the local database, like the getUserList search.
     */
    int getOrgUserAmount(List<Long> userTags, long orgId) throws OrgException, DaoException;

    /**
     * Handed to the HttpSync delegate.
     */
    void reSyncAllData() throws OrgException, DaoException;

    /** 2: synced, 1: syncing, 0: not synced. */
    int getStatus() throws OrgException;

    /**
     * The listener is told when each sync ends.
     */
    void addObserver(SyncListener listener) throws OrgException;

    /**
     * The listener is no longer told when a sync ends.
     */
    void removeObserver(SyncListener listener) throws OrgException;
}
