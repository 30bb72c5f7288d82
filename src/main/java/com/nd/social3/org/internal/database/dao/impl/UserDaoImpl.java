/*
 * Stores user rows together with the node_user relation rows that link users to nodes, using the
 * inherited user DAO and a second DAO for DbBeanNodeUser taken from the base class. increase
 * applies a batch inside a savepoint: removed or disabled users lose their listed relations, and
 * all others go through createOrUpdateWithRelation. That method stamps the uid on each relation,
 * deletes stored relations that are no longer listed, upserts the listed ones and then upserts the
 * user. The paging query walks from relation rows to users, while getUserList and getOrgUserAmount
 * run raw joins over node, node_user and user for one org, with optional tag filters. Most methods
 * return false, zero, null or an empty list when a DAO is missing.
 */
package com.nd.social3.org.internal.database.dao.impl;

import android.support.v4.util.LongSparseArray;
import android.util.Log;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.dao.RawRowMapper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.support.DatabaseConnection;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.Json2Std;
import com.nd.social3.org.internal.data.DbBeanNodeUser;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.core.Database;
import com.nd.social3.org.internal.database.dao.OrgBaseDao;
import com.nd.social3.org.internal.database.dao.UserDao;

import java.io.IOException;
import java.sql.SQLException;
import java.sql.Savepoint;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UserDaoImpl extends OrgBaseDao<DbBeanUserInfo, Long> implements UserDao {

    public UserDaoImpl(RuntimeExceptionDao<DbBeanUserInfo, Long> dao, Database database) {
		super(dao, database);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    /**
     * Fetched from the base class on every call; this DAO's id type is String.
     */
    private RuntimeExceptionDao<DbBeanNodeUser, String> getRelationDao() throws SQLException {
        return getDao(DbBeanNodeUser.class);
    }

    /**
     * Returns false when a DAO is missing or the list is null. An empty list still commits an
     * empty savepoint and returns true. For users with isDeleted == 1 or isEnable == 0, only the
     * relations listed in the bean's node items are deleted, and this branch leaves the user row
     * itself in place.
     */
    @Override
    public boolean increase(List<DbBeanUserInfo> userInfos) throws SQLException {
        boolean bRet = false;
        if (null != getDao() && null != getRelationDao() && userInfos != null) {
            DatabaseConnection databaseConnection = getDao().getConnectionSource().getReadWriteConnection();
            Savepoint savepoint = databaseConnection.setSavePoint("create_or_update_" + userInfos.hashCode());
            boolean committed = false;
            try {
            getDao().setAutoCommit(databaseConnection, false);
            for (DbBeanUserInfo info : userInfos) {
                // deleteRelation ignores a null or empty node item list, so a removed user without
                // node items changes nothing.
                if (info.getIsDeleted() == 1 || info.getIsEnable() == 0) {
                    deleteRelation(info.getNodeItems());
                } else {
                    createOrUpdateWithRelation(info);
                }
            }
            databaseConnection.commit(savepoint);
            committed = true;
            bRet = true;
            } finally {
                // Any exception thrown inside the try rolls the whole batch back to the savepoint,
                // and the connection is released on every path out of the try.
                if (!committed) {
                    databaseConnection.rollback(savepoint);
                }
                getDao().getConnectionSource().releaseConnection(databaseConnection);
            }
        }
        return bRet;
    }

    /**
     * Reads the newest update_time with the same descending sort as the node DAO, giving 0 for an
     * empty table or a missing DAO.
     */
    @Override
    public long getUpdateTimeMax() throws SQLException {
        long ret = 0;
        if (null != getDao()) {
            QueryBuilder<DbBeanUserInfo, Long> queryBuilder = getDao().queryBuilder();
            queryBuilder.orderBy("update_time", false);
            DbBeanUserInfo updateInfo = queryBuilder.queryForFirst();
            if (updateInfo != null) {
                ret = updateInfo.getUpdateTime();
            }
        }
        return ret;
    }

    /**
     * Removes every node_user row for the user first, then the user row through the base class,
     * and returns the base class's delete count. Without a relation DAO, nothing is deleted and 0
     * is returned.
     */
    @Override
    public int deleteById(Long id) throws SQLException {
        int ret = 0;
        if (null != getRelationDao()) {
            DeleteBuilder<DbBeanNodeUser, String> deleteBuilder = getRelationDao().deleteBuilder();
            deleteBuilder.where().eq("user_id", id);
            deleteBuilder.delete();
            ret = super.deleteById(id);
        }
        return ret;
    }

    /**
     * The page is cut from the relation table: rows for nodeId, ordered by user_seq and then
     * user_id, with offset and amount applied. Users are then fetched with an IN over the
     * collected uids. That second query has no ordering of its own, so the list's order is
     * whatever the database returns. The result is null when either DAO is missing.
     */
    @Override
    public List<DbBeanUserInfo> query(long nodeId, int offset, int amount) throws SQLException {
        List<DbBeanUserInfo> returnList = null;
        if (null != getDao() && null != getRelationDao()) {
            long beginTime = System.currentTimeMillis();
            QueryBuilder<DbBeanNodeUser, String> relationQueryBuilder = getRelationDao().queryBuilder();
            relationQueryBuilder.where().eq("node_id", nodeId);
            relationQueryBuilder.orderBy("user_seq", true);
            relationQueryBuilder.orderBy("user_id", true);
            relationQueryBuilder.offset(offset);
            relationQueryBuilder.limit(amount);
            List<DbBeanNodeUser> relationList = relationQueryBuilder.query();
            if (null != relationList) {
                List<Long> uidList = new ArrayList<>();
                for (DbBeanNodeUser dbBeanNodeUser : relationList) {
                    uidList.add(dbBeanNodeUser.getUid());
                }
                QueryBuilder<DbBeanUserInfo, Long> userInfoQueryBuilder = getDao().queryBuilder();
                Where<DbBeanUserInfo, Long> userInfoWhere = userInfoQueryBuilder.where();
                userInfoWhere.in("user_id", uidList);
                returnList = userInfoWhere.query();
                if (null != returnList) {
                    for (DbBeanUserInfo userInfo : returnList) {
                        // Attaches all of the user's relations, not only the one for nodeId. This
                        // costs one query per user, so a page of 20 users takes 22 queries in all.
                        List<DbBeanNodeUser> items = getRelationDao().queryForEq("user_id", userInfo.getUid());
                        userInfo.setNodeItems(items);
                    }
                }
                Log.d("Org", "UserDaoImpl query use time: " + (System.currentTimeMillis() - beginTime));
            }
        }
        return returnList;
    }

    /**
     * Counts the node_user rows whose node_id equals nodeId, or returns 0 without a relation DAO.
     */
    @Override
    public long getUserCount(long nodeId) throws SQLException {
        long ret = 0;
        if (null != getRelationDao()) {
            QueryBuilder<DbBeanNodeUser, String> relationQueryBuilder = getRelationDao().queryBuilder();
            relationQueryBuilder.where().eq("node_id", nodeId);
            ret = relationQueryBuilder.countOf();
        }
        return ret;
    }

    /**
     * Runs no transaction of its own; increase supplies one when it calls this method. Example: if
     * the stored relations cover nodes {1, 2} and the bean lists {2, 3}, the node 1 row is
     * deleted, rows for 2 and 3 are upserted, and then the user row is written. Returns false for
     * a null user or a missing DAO.
     */
    @Override
    public boolean createOrUpdateWithRelation(DbBeanUserInfo user) throws SQLException {
        boolean bRet = false;
        if (null != getDao() && null != getRelationDao() && null != user) {
            long uid = user.getUid();
            List<DbBeanNodeUser> relations = user.getNodeItems();
            // Must run before the diff and the upserts, because createOrUpdateRelation finds
            // existing rows by uid and node id.
            perfectRelations(uid, relations);
            List<DbBeanNodeUser> oldRelations = queryRelationForUid(user.getUid());
            LongSparseArray<DbBeanNodeUser> relationInvalid = findRelationInvalid(relations, oldRelations);
            int size = relationInvalid.size();
            for (int i = 0; i < size; ++i) {
                DbBeanNodeUser value = relationInvalid.valueAt(i);
                deleteRelation(value.getUid(), value.getNodeId());
            }
            if (relations != null) {
                for (DbBeanNodeUser relation : relations) {
                    createOrUpdateRelation(relation);
                }
            }
            getDao().createOrUpdate(user);
            bRet = true;
        }
        return bRet;
    }

    /**
     * Returns the first relation that matches both uid and nodeId, or null if none exists or the
     * relation DAO is missing.
     */
    @Override
    public DbBeanNodeUser getRelation(long uid, long nodeId) throws SQLException {
        DbBeanNodeUser result = null;
        if (null != getRelationDao()) {
            QueryBuilder<DbBeanNodeUser, String> queryBuilder = getRelationDao().queryBuilder();
            Where<DbBeanNodeUser, String> where = queryBuilder.where();
            where.eq("user_id", uid).and().eq("node_id", nodeId);
            result = queryBuilder.queryForFirst();
        }
        return result;
    }

    /**
     * Returns every relation for uid, or null when the relation DAO is missing.
     */
    @Override
    public List<DbBeanNodeUser> queryRelationForUid(long uid) throws SQLException {
        List<DbBeanNodeUser> result = null;
        if (null != getRelationDao()) {
            QueryBuilder<DbBeanNodeUser, String> queryBuilder = getRelationDao().queryBuilder();
            Where<DbBeanNodeUser, String> where = queryBuilder.where();
            where.eq("user_id", uid);
            result = queryBuilder.query();
        }
        return result;
    }

    /**
     * Returns true only when exactly one row was deleted. A count of 0, or more than 1, gives
     * false even though any matching rows are gone.
     */
    @Override
    public boolean deleteRelation(long uid, long nodeId) throws SQLException {
        boolean bRet = false;
        if (null != getRelationDao()) {
            DeleteBuilder<DbBeanNodeUser, String> deleteBuilder = getRelationDao().deleteBuilder();
            Where<DbBeanNodeUser, String> where = deleteBuilder.where();
            where.eq("user_id", uid).and().eq("node_id", nodeId);
            int count = deleteBuilder.delete();
            if (1 == count) {
                bRet = true;
            }
        }
        return bRet;
    }

    /**
     * Deletes each item by its uid and node id, and returns true for any non-empty list, whatever
     * the individual results.
     */
    @Override
    public boolean deleteRelation(List<DbBeanNodeUser> items) throws SQLException {
        boolean bRet = false;
        if (null != getRelationDao() && items != null && !items.isEmpty()) {
            for (DbBeanNodeUser item : items) {
                deleteRelation(item.getUid(), item.getNodeId());
            }
            bRet = true;
        }
        return bRet;
    }

    /**
     * Copies the id of the stored row with the same uid and node id into the incoming bean, so
     * createOrUpdate updates that row instead of inserting a second one. The argument is modified
     * in place. A null relation or missing DAO yields the status (false, false, 0).
     */
    @Override
    public Dao.CreateOrUpdateStatus createOrUpdateRelation(DbBeanNodeUser relation) throws SQLException {
        Dao.CreateOrUpdateStatus status = null;
        if (null == getRelationDao()) {
            status = new Dao.CreateOrUpdateStatus(false, false, 0);
        } else {
            if (null == relation) {
                status = new Dao.CreateOrUpdateStatus(false, false, 0);
            } else {
                DbBeanNodeUser data = getRelation(relation.getUid(), relation.getNodeId());
                if (data != null) {
                    relation.setId(data.getId());
                }
                status = getRelationDao().createOrUpdate(relation);
            }
        }
        return status;
    }

    /**
     * Selects the distinct users linked to any node whose org_id equals orgId, optionally narrowed
     * by tags on u.ext_info, ordered by user_id and then paged. Returns an empty list without a
     * relation DAO.
     */
    @Override
    public List<DbBeanUserInfo> getUserList(List<Long> userTags, long orgId, int offset, int limit) throws SQLException {
        List<DbBeanUserInfo> result;
        if (null == getRelationDao()) result = Collections.emptyList();
        else {
            String strUserTags = appendTags(userTags);
            String sql = "select distinct u.user_id, u.real_name, u.real_name_py, u.real_name_pinyin, u.nick_name, u.nick_name_py, u.nick_name_pinyin, u.org_user_code, u.country_code, mobile, u.email, passport, u.telephone, u.id_card, u.birthday, u.gender, u.is_enable, u.ext_info, u.update_time from node n,node_user nu, user u where n.org_id = " + orgId + " and n.node_id=nu.node_id and nu.user_id=u.user_id " + strUserTags + "order by u.user_id asc limit " + limit + " offset " + offset;
            Log.e("SQLTest", "sql = " + sql);
            GenericRawResults<String[]> rawResults = getRelationDao().queryRaw(sql);
            result = new ArrayList<>();
            // Indexes 0 to 18 follow the order of the select list, and the trailing comments name
            // the column each index holds.
            for (String[] resultArray : rawResults.getResults()) {
                // resolve row-col here
                DbBeanUserInfo userInfo = new DbBeanUserInfo();
                userInfo.setUid(Long.valueOf(resultArray[0]));//uid
                userInfo.setRealName(resultArray[1]);//real_name
                userInfo.setRealNamePy(resultArray[2]);//real_name_py
                userInfo.setRealNamePinyin(resultArray[3]);//real_name_pinyin
                userInfo.setNickName(resultArray[4]);//nick_name
                userInfo.setNickNamePy(resultArray[5]);//nick_name_py
                userInfo.setNickNamePinyin(resultArray[6]);//nick_name_pinyin
                userInfo.setOrgUserCode(resultArray[7]);//org_user_code
                userInfo.setCountryCode(resultArray[8]);//country_code
                userInfo.setMobile(resultArray[9]);//mobile
                userInfo.setEmail(resultArray[10]);//email
                userInfo.setPassport(resultArray[11]);//passport
                userInfo.setTelephone(resultArray[12]);//telephone
                userInfo.setIdCard(resultArray[13]);//id_card
                userInfo.setBirthday(resultArray[14]);//birthday
                // Integer.valueOf throws NumberFormatException if gender or is_enable comes back
                // null.
                userInfo.setGender(Integer.valueOf(resultArray[15]));//gender
                userInfo.setIsEnable(Integer.valueOf(resultArray[16]));//is_enable
                Map<String, Object> extInfo = null;
                try {
                    // Malformed ext_info JSON is logged and leaves extInfo null for that user.
                    if (resultArray[17] != null) {
                        extInfo = Json2Std.getObectMapper().readValue(resultArray[17], Map.class);
                    }
                } catch (IOException e) {
                    Log.w("Org", e);
                }
                userInfo.setExtInfo(extInfo);//ext_info
                userInfo.setUpdateTime(Long.valueOf(resultArray[18]));//update_time
                result.add(userInfo);
            }
        }
        return result;
    }

    /**
     * Counts distinct user_id over the same join and tag filter as getUserList but without paging,
     * so it gives the total behind that list's pages. Returns 0 without a relation DAO.
     */
    @Override
    public int getOrgUserAmount(List<Long> userTags, long orgId) throws SQLException {
        int result = 0;
        if (null != getRelationDao()) {
            String strUserTags = appendTags(userTags);
            String sql = "select count(distinct u.user_id) as useramount from node n, node_user nu,user u where n.org_id = " + orgId + " and n.node_id=nu.node_id and nu.user_id=u.user_id " + strUserTags;
            Log.e("SQLTest", "sql = " + sql);
            GenericRawResults<Integer> integerRawResults = getRelationDao().queryRaw(sql, new RawRowMapper<Integer>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Integer mapRow(String[] columnNames, String[] resultColumns) throws SQLException {
                    // The query returns a single column, useramount, which is read by position.
                    return Integer.valueOf(resultColumns[0]);
                }
            });
            // count returns a single row, which is read with get(0).
            result = integerRawResults.getResults().get(0);
        }
        return result;
    }

    /**
     * Same clause builder as the node DAO's, but always on alias u. For ids [5] it yields "and
     * (u.ext_info like '%,5,%' ) "; for a null or empty list it yields an empty string.
     */
    private String appendTags(List<Long> tagIds) {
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
                stringBuilder.append(String.format("u.ext_info like '%%,%s,%%' ", String.valueOf(tagIds.get(i))));
                if (i == size - 1) {
                    stringBuilder.append(") ");
                }
            }
            tags = stringBuilder.toString();
        }
        return tags;
    }

    /**
     * Indexes the stored relations by node id, then removes each node id that appears in the new
     * list. What remains is the set of stale relations to delete. If the stored list holds two
     * rows for one node id, the later row replaces the earlier one, so only one of them is
     * returned.
     */
    private LongSparseArray<DbBeanNodeUser> findRelationInvalid(List<DbBeanNodeUser> relations, List<DbBeanNodeUser> odlRelations) {
        LongSparseArray<DbBeanNodeUser> oldMap = new LongSparseArray<>();
        LongSparseArray<DbBeanNodeUser> map = new LongSparseArray<>();
        if (null != odlRelations) {
            for (DbBeanNodeUser item : odlRelations) {
                oldMap.put(item.getNodeId(), item);
            }
        }
        if (relations != null) {
            for (DbBeanNodeUser item : relations) {
                map.put(item.getNodeId(), item);
                oldMap.remove(item.getNodeId());
            }
        }
        return oldMap;
    }

    /**
     * Overwrites the uid of every listed relation with the given uid; a null list is ignored.
     */
    private void perfectRelations(long uid, List<DbBeanNodeUser> relations) {
        if (relations != null) {
            for (DbBeanNodeUser item : relations) {
                item.setUid(uid);
            }
        }
    }

    /**
     * Clears the user table and then the relation table, and does nothing unless both DAOs are
     * present.
     */
    @Override
    public void deleteAll() throws SQLException {
        if (getDao() != null && getRelationDao() != null) {
            getDao().deleteBuilder().delete();
            getRelationDao().deleteBuilder().delete();
        }
    }
}
