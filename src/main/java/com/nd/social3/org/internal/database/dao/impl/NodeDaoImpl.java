/*
 * Stores organization node rows through the ORMLite DAO held by OrgBaseDao and answers the node
 * queries of the org data layer. increase applies a batch inside one savepoint on a read-write
 * connection: rows flagged as deleted are removed and all others are upserted. getUpdateTimeMax
 * reads the newest update_time, and getChildNode pages one parent's children in display order.
 * getOrgNodeList runs a raw join over node, node_user and user, filtered by the tag clauses that
 * appendTags builds, and maps the string columns back into beans by position. When getDao() yields
 * null, every method returns false, zero or an empty list.
 */
package com.nd.social3.org.internal.database.dao.impl;

import android.util.Log;

import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.support.DatabaseConnection;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.database.core.Database;
import com.nd.social3.org.internal.database.dao.NodeDao;
import com.nd.social3.org.internal.database.dao.OrgBaseDao;
import com.nd.social3.org.internal.di.OrgDagger;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class NodeDaoImpl extends OrgBaseDao<DbBeanNodeInfo, Long> implements NodeDao {
    /**
     * Resolved once when the class loads, so OrgDagger.instance and its component must already be
     * set up before NodeDaoImpl is first touched.
     */
    private static final ILog LOG = OrgDagger.instance.getOrgCmp().getILog();

    public NodeDaoImpl(RuntimeExceptionDao<DbBeanNodeInfo, Long> dao, Database database) {
        super(dao, database);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns false for a null or empty list or a missing DAO, and true once the whole batch
     * commits. An item with isDeleted == 1 goes to deleteById and any other value goes to
     * createOrUpdate. An SQLException from any item rolls back the whole batch and then
     * propagates.
     */
    @Override
    public boolean increase(List<DbBeanNodeInfo> nodeInfos) throws SQLException {
        boolean bRet = true;
        if ((nodeInfos != null && !nodeInfos.isEmpty()) && getDao() != null) {
            DatabaseConnection databaseConnection = getDao().getConnectionSource().getReadWriteConnection();
            Savepoint savepoint = null;
            boolean committed = false;
            // Defaults to true so the restore in finally still has a value if isAutoCommit itself
            // throws.
            boolean autoCommit = true;
            try {
                autoCommit = getDao().isAutoCommit(databaseConnection);
                // The savepoint is named from the list's hash code and taken before auto-commit is
                // switched off.
                savepoint = databaseConnection.setSavePoint("create_or_update_" + nodeInfos.hashCode());
                getDao().setAutoCommit(databaseConnection, false);
                for (DbBeanNodeInfo info : nodeInfos) {
                    if (info.getIsDeleted() == 1) {
                        deleteById(info.getNodeId());
                    } else {
                        createOrUpdate(info);
                    }
                }
                // The commit happens only after every item has been applied, and committed tells
                // the finally block whether to roll back.
                databaseConnection.commit(savepoint);
                committed = true;
            } finally {
                try {
                    // A null savepoint means setSavePoint failed, so there is nothing to roll
                    // back.
                    if (!committed && savepoint != null) {
                        databaseConnection.rollback(savepoint);
                    }
                    // Puts back the auto-commit mode the connection had on entry before the
                    // connection is released.
                    getDao().setAutoCommit(databaseConnection, autoCommit);
                } finally {
                    // The nested finally releases the connection even when rollback or the
                    // auto-commit restore throws.
                    getDao().getConnectionSource().releaseConnection(databaseConnection);
                }
            }
        } else {
            bRet = false;
        }
        return bRet;
    }

    /**
     * Sorts by update_time descending and takes the first row. Callers get 0 both for an empty
     * table and for a missing DAO.
     */
    @Override
    public long getUpdateTimeMax() throws SQLException {
        long ret = 0;
        LOG.d("Org", "NodeDaoImpl getUpdateTimeMax() execute.");
        if (null == getDao()) {
            LOG.e("Org", "NodeDaoImpl getUpdateTimeMax() RuntimeExceptionDao is null. return");
        } else {
            QueryBuilder<DbBeanNodeInfo, Long> queryBuilder = getDao().queryBuilder();
            queryBuilder.orderBy("update_time", false);
            DbBeanNodeInfo updateInfo = queryBuilder.queryForFirst();
            if (updateInfo != null) {
                ret = updateInfo.getUpdateTime();
            }
        }
        return ret;
    }

    /**
     * Selects the children whose parent_id equals nodeId, ordered by seq and then node_id. The
     * node_id tie-break keeps pages stable when seq values repeat. For example, offset 20 with
     * amount 10 yields the 21st through 30th child. The result stays null only if the query itself
     * yields null.
     */
    @Override
    public List<NodeInfoInternal> getChildNode(long nodeId, int offset, int amount) throws SQLException {
        List<NodeInfoInternal> returnList = null;
        if (null == getDao()) {
            returnList = Collections.emptyList();
        } else {
            long beginTime = System.currentTimeMillis();
            QueryBuilder<DbBeanNodeInfo, Long> queryBuilder = getDao().queryBuilder();
            queryBuilder.where().eq("parent_id", nodeId);
            queryBuilder.orderBy("seq", true);
            queryBuilder.orderBy("node_id", true);
            queryBuilder.offset(offset);
            queryBuilder.limit(amount);
            List<DbBeanNodeInfo> queryResult = queryBuilder.query();
            if (queryResult != null) {
                returnList = DbUtil.toNodeInfo(queryResult);
            }
            LOG.d("Org", "NodeDaoImpl getChildNode use time: " + (System.currentTimeMillis() - beginTime));
        }
        return returnList;
    }

    /**
     * Joins each node n to its org node through n.org_id and to its users through node_user. It
     * keeps only rows with is_org=1 and groups by org.node_id, so each org appears once. Results
     * are ordered by level ascending, then limit and offset are applied. The org tags match
     * org.ext_info and the user tags match u.ext_info; a null or empty tag list adds no filter.
     */
    @Override
    public List<DbBeanNodeInfo> getOrgNodeList(List<Long> orgTags, List<Long> userTags, int offset, int limit) throws SQLException {
        List<DbBeanNodeInfo> result;
        if (null == getDao()) result = Collections.emptyList();
        else {
            String strOrgTags = appendTags(orgTags, "org");
            String strUserTags = appendTags(userTags, "u");
            String sql = "select org.node_id, org.inst_id, org.parent_id, org.obj_id, org.node_name, org.node_type, org.is_org, org.node_alias, org.node_name_py, org.node_name_pinyin, org.seq, org.ext_info, org.update_time, org.org_id, org.level from node n, node org, node_user nu,user u where n.org_id = org.node_id and n.node_id=nu.node_id and nu.user_id=u.user_id and org.is_org=1 " + strOrgTags + strUserTags + "group by org.node_id order by org.level asc limit " + limit + " offset " + offset;
            GenericRawResults<String[]> rawResults = getDao().queryRaw(sql);
            result = new ArrayList<>();
            // Indexes 0 to 14 follow the order of the select list, so any change to that list must
            // be mirrored here. Long.parseLong throws NumberFormatException if a numeric column
            // comes back null.
            for (String[] resultArray : rawResults) {
                // resolve row-col here
                DbBeanNodeInfo dbInfo = new DbBeanNodeInfo();
                dbInfo.setNodeId(Long.parseLong(resultArray[0]));
                dbInfo.setInstId(Long.parseLong(resultArray[1]));
                dbInfo.setParentId(Long.parseLong(resultArray[2]));
                dbInfo.setObjId(Long.parseLong(resultArray[3]));
                dbInfo.setNodeName(resultArray[4]);
                dbInfo.setNodeType(resultArray[5]);
                dbInfo.setIsOrg(Integer.parseInt(resultArray[6]));
                dbInfo.setNodeAlias(resultArray[7]);
                dbInfo.setNodeNamePy(resultArray[8]);
                dbInfo.setNodeNamePinyin(resultArray[9]);
                dbInfo.setSeq(resultArray[10]);
                Map<String, Object> extInfo = null;
                try {
                    // ext_info holds JSON that is read into a Map. Malformed JSON is logged and
                    // leaves extInfo null instead of failing the row.
                    if (resultArray[11] != null) {
                        extInfo = Json2Std.getObectMapper().readValue(resultArray[11], Map.class);
                    }
                } catch (IOException e) {
                    Log.w("Org", e);
                }
                dbInfo.setExtInfo(extInfo);
                dbInfo.setUpdateTime(Long.parseLong(resultArray[12]));
                dbInfo.setOrgId(Long.valueOf(resultArray[13]));
                dbInfo.setLevel(Long.parseLong(resultArray[14]));
                result.add(dbInfo);
            }
        }
        return result;
    }

    /**
     * Builds an OR group of LIKE clauses on prefix.ext_info, or an empty string for a null or
     * empty list. In the format string, %% yields a literal %. For ids [7, 9] with prefix "org"
     * the result is "and (org.ext_info like '%,7,%' or org.ext_info like '%,9,%' ) ". The id must
     * therefore be enclosed by commas in the stored text, and the trailing space separates the
     * clause from the SQL that follows.
     */
    private String appendTags(List<Long> tagIds, String prefix) {
        String tags = "";
        if (tagIds != null && !tagIds.isEmpty()) {
            StringBuilder stringBuilder = new StringBuilder();
            int size = tagIds.size();
            for (int i = 0; i < size; ++i) {
                if (i == 0) {
                    stringBuilder.append("and (");
                } else {
                    stringBuilder.append("or ");
                }
                stringBuilder.append(String.format("%s.ext_info like '%%,%s,%%' ", prefix, String.valueOf(tagIds.get(i))));
                if (i == size - 1) {
                    stringBuilder.append(") ");
                }
            }
            tags = stringBuilder.toString();
        }
        return tags;
    }
}
