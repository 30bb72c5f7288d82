/*
 * Caches microblog posts in tb_weibo_info, partitioned by current user, scope (id, type, optional
 * extend), request branch and optional business context id. refreshCacheData writes posts fetched
 * from the server: it wipes the matching partition and reinserts up to a branch-dependent limit.
 * queryBlogList reads them back, sorted with the largest mid first. Posts that failed to publish
 * are stored with mid 0 and a local long_timestamp; a separate set of queries and deletes selects
 * them by that pair, while queryBlogList filters them out with mid > 0. Errors are logged and
 * swallowed, so callers see null, an empty list or no change instead of an exception.
 */
package com.nd.android.weiboui.business.dao;

import android.text.TextUtils;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.ReflectHelper;
import com.nd.smartcan.frame.dao.OrmDao;
import com.nd.smartcan.frame.orm.OrmDatabaseHelper;
import com.nd.smartcan.frame.orm.OrmHandler;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class MicroBlogInfoDao extends OrmDao<MicroblogInfoExt, String> {

	private static final String TAG = "MicroBlogInfoDao";
	public static final String TABLE_NAME = "tb_weibo_info";

	public MicroBlogInfoDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 查询EX微博List
	 * 
	 * @param curUid
	 * @param uid
	 * @param scope
	 * @param bizContextId
	 * @return
	 */
	public List<MicroblogInfoExt> queryBlogList(long curUid, long uid,
			MicroblogScope scope, String bizContextId) {
		List<MicroblogInfoExt> result = null;
		try {
			// 返回某个对象List
			Class<MicroblogInfoExt> wantClass = ReflectHelper
					.getSuperClassGenericType(getClass(), 0);

			// Uses ORMLite's QueryBuilder so the filter can mix a greater-than test with a
			// variable number of equality tests; without a helper, result stays null and null is
			// returned.
			OrmDatabaseHelper databaseHelper = OrmHandler
					.getOrmDatabaseHelper();

			if (null != databaseHelper) {
				RuntimeExceptionDao<MicroblogInfoExt, String> exceptionDao = databaseHelper
						.registerOrmClass(wantClass);

				QueryBuilder<MicroblogInfoExt, String> query = exceptionDao
						.queryBuilder();

				Where<MicroblogInfoExt, String> where = query.where();
				// k counts the clauses pushed onto the Where, starting at the five fixed ones;
				// where.and(k) then joins the last k into one AND. Example: non-empty
				// bizContextId, empty scopeExtend and uid 0 give k = 6.
				int k = 5;
				where.gt("mid", 0).eq("weibo_cur_uid", curUid)
						.eq("scope_id", scope.scopeId)
						.eq("scope_type", scope.scopeType)
						.eq("weibo_request_from", scope.branch);
				if (!TextUtils.isEmpty(bizContextId)) {
					k++;
					where.eq("weibo_biz_contextid", bizContextId);
				}
				if (!TextUtils.isEmpty(scope.scopeExtend)) {
					where.eq("scope_extend", scope.scopeExtend);
					k++;
				}
				// A uid of 0 means no author filter.
				if (uid != 0) {
					where.eq("uid", uid);
					k++;
				}
				where.and(k);
				result = query.query();// 返回所有对象
			}
			// A null or empty result is left as it is.
			sortList(result);
		} catch (Exception e) {
			e.printStackTrace();

			// On any error an empty list is returned instead of null.
			result = new ArrayList<MicroblogInfoExt>(1);
			WeiboLogTool.e(TAG, "queryBlogList err:" + e.getMessage());
		}

		return result;
	}

	private void sortList(List<MicroblogInfoExt> result) {
		if (result == null || result.size() == 0) {
			return;
		}
		Collections.sort(result, new Comparator<MicroblogInfoExt>() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public int compare(MicroblogInfoExt lhs, MicroblogInfoExt rhs) {
				// Larger mid sorts first, so mids 5, 9, 7 come out as 9, 7, 5.
				return lhs.getMid() > rhs.getMid() ? -1 : 1;
			}
		});
	}
	
	public void deleteCache(long curUid, MicroblogScope scope, String bizContextId) {

		// Clears one cache partition: same user, scope id, scope type and branch, plus
		// scope_extend and weibo_biz_contextid only when non-empty. Unlike queryBlogList it tests
		// neither mid nor uid, so rows with any mid in the partition are removed.
		StringBuilder sql = new StringBuilder();
		sql.append("delete from ").append(TABLE_NAME);

		sql.append(" where ").append("weibo_cur_uid")
				.append(" = ?");

		sql.append(" and ").append("scope_id")
				.append(" = ?");
		sql.append(" and scope_type").append(" = ?");
		sql.append(" and weibo_request_from").append(" = ?");
		// Parameters are collected in the same order as their placeholders, so any new condition
		// must be appended to both sql and arrays together.
		List<String> arrays = new ArrayList<String>();
		arrays.add(Long.toString(curUid));
		arrays.add(scope.scopeId);
		arrays.add(scope.scopeType);
		arrays.add(Integer.toString(scope.branch));
		if(!TextUtils.isEmpty(scope.scopeExtend)){
			sql.append(" and scope_extend = ?");
			arrays.add(scope.scopeExtend);
		}
		if(!TextUtils.isEmpty(bizContextId)){
			sql.append(" and weibo_biz_contextid = ?");
			arrays.add(bizContextId);
		}
		try {
			String[] params = new String[arrays.size()];
			executeRaw(sql.toString(), arrays.toArray(params));
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
		}
	}
	
	/**
	 * Deletes the single row whose id column matches.
	 */
	public void deleteCache(String id) {

		StringBuilder sql = new StringBuilder();
		sql.append("delete from ").append(TABLE_NAME);
		sql.append(" where ").append("id")
				.append(" = ?");
		
		try {
			executeRaw(sql.toString(), id);
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
		}
	}
	
	/**
	 * 刷新微博缓存
	 * 
	 * @param weiboList
	 * @param curUid
	 * @param scope
	 * @param bizContextId
	 */
	public synchronized void refreshCacheData(List<MicroblogInfoExt> weiboList,
			long curUid, MicroblogScope scope, String bizContextId) {
		if (null == weiboList || weiboList == null)
			return;
		try {
			// Emptying the partition first means the cache holds only this list afterwards; if the
			// delete fails it is only logged and the inserts still run.
			deleteCache(curUid, scope, bizContextId);
			// 分支16和2缓存全部数据，其他分支最多缓存20条
			int dbCount = 20;
			// Example: 35 posts give 35 rows on branch 16 or 2 and 20 rows on any other branch; 8
			// posts give 8 rows everywhere.
			if (scope.branch == 16 || scope.branch == 2)
			{
				dbCount = weiboList.size();
			}
			else
			{
				dbCount = Math.min(dbCount, weiboList.size());
			}
			for (int i = 0; i < dbCount; i++) {
				MicroblogInfoExt microblog = weiboList.get(i);
				// Only branch 16 rows are stamped with the scope's id.
				if(scope.branch == 16)
				{
					microblog.setScopeId(scope.scopeId);
				}
				// Each insert has its own try, so one bad post does not stop the rest.
				try {
					microblog.setCurUid(curUid);
					microblog.setRequestFrom(scope.branch);
					microblog.setBixContextId(bizContextId);
					insert(microblog);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "refreshCacheData err:" + e.getMessage());
		}
	}

	/**
	 * 按范围将新微博插入本地对应的各分支
	 * 
	 * @param microblogInfoExt
	 * @param scope
	 */
	public void insertNewMicroblog(MicroblogInfoExt microblogInfoExt,
			MicroblogScope scope) {
		if (microblogInfoExt == null || scope == null) {
			return;
		}
		try {
			microblogInfoExt.setCurUid(GlobalSetting.getUid());
			// A public-scope post is inserted once for each of branches 1, 2 and 3, and a
			// circle-scope post for 0 and 3; any other scope inserts nothing.
			if (scope.isPublicScope()) {
				insertMicroblog(microblogInfoExt, 1, 2, 3);
			} else if (scope.isCircleScope()) {
				insertMicroblog(microblogInfoExt, 0, 3);
			}

		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "insertNewMicroblog err:" + e.getMessage());
		}
	}

	private void insertMicroblog(MicroblogInfoExt microblogInfoExt,
			int... branchs) {
		if (branchs == null || branchs.length == 0) {
			return;
		}
		// The same object is mutated and inserted per branch, so after the loop its request-from
		// value is the last branch listed. getPostParam() must be non-null, or the exception lands
		// in the caller's catch.
		for (int branch : branchs) {
			microblogInfoExt.setRequestFrom(branch);
			microblogInfoExt.setBixContextId(microblogInfoExt.getPostParam()
					.getBizContextId());
			insert(microblogInfoExt);
		}
	}
	
	/**
	 * 插入发布失败微博
	 * 
	 * @param microblogInfoExt
	 */
	public void insertFailedMicroblog(MicroblogInfoExt microblogInfoExt) {
		if (microblogInfoExt == null) {
			return;
		}
		try {
			// Unlike insertMicroblog, no request-from branch is set here.
			microblogInfoExt.setCurUid(GlobalSetting.getUid());
			microblogInfoExt.setBixContextId(microblogInfoExt.getPostParam()
					.getBizContextId());
			insert(microblogInfoExt);
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool
					.e(TAG, "insertFailedMicroblog err:" + e.getMessage());
		}
	}
	
	public void deleteFailedCache(long localCreatetime, MicroblogScope scope, String bizContextId) {
		if(scope == null){
			return;
		}

		// Targets a failed post (mid 0) created at localCreatetime in the given scope, narrowed by
		// scope_extend and bizContextId only when they are non-empty.
		StringBuilder sql = new StringBuilder();
		sql.append("delete from ").append(TABLE_NAME);

		sql.append(" where ").append("long_timestamp")
				.append(" = ?");

		sql.append(" and ").append("mid")
				.append(" = ?");
		sql.append(" and scope_id").append(" = ?");
		sql.append(" and scope_type").append(" = ?");
		List<String> arrays = new ArrayList<String>();
		arrays.add(Long.toString(localCreatetime));
		arrays.add(String.valueOf(0));
		arrays.add(scope.scopeId);
		arrays.add(scope.scopeType);
		if(!TextUtils.isEmpty(scope.scopeExtend)){
			sql.append(" and scope_extend = ?");
			arrays.add(scope.scopeExtend);
		}
		if(!TextUtils.isEmpty(bizContextId)){
			sql.append(" and weibo_biz_contextid = ?");
			arrays.add(bizContextId);
		}
		try {
			String[] params = new String[arrays.size()];
			executeRaw(sql.toString(), arrays.toArray(params));
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
		}
	}
	
	/**
	 * 删除一条失败微博
	 * @param localCreatetime
	 */
	public void deleteFailedCache(long localCreatetime){
		// Both numbers are written straight into the SQL, and only timestamp and mid are tested,
		// so every failed post with that timestamp is removed regardless of user or scope.
		StringBuilder sql = new StringBuilder();
		sql.append("delete from ").append(TABLE_NAME);
		sql.append(" where ").append("long_timestamp")
				.append(" = ").append(localCreatetime);
		sql.append(" and ").append("mid")
				.append(" = ").append(0);
		
		try {
			executeRaw(sql.toString());
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG, "deleteCache err:" + e.getMessage());
		}
	}
	
	/**
	 * 读取发布失败的微博缓存数据
	 * 
	 * @param curUid
	 * @param uid
	 * @param scope
	 * @param bizContextId
	 * @return
	 */
	public List<MicroblogInfoExt> queryBlogListWithFailOnly(long curUid,
			long uid, MicroblogScope scope, String bizContextId) {
		// If scope is null, the exception is logged and null is returned.
		List<MicroblogInfoExt> result = null;
		try {
			// scope_extend, uid and weibo_biz_contextid are added only when set; the virtual org
			// ids are put in as strings.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("weibo_cur_uid", curUid);
			params.put("scope_id", scope.scopeId);
			params.put("scope_type", scope.scopeType);
			if (!TextUtils.isEmpty(scope.scopeExtend)) {
				params.put("scope_extend", scope.scopeExtend);
			}
			if (uid != 0) {
				params.put("uid", uid);	
			}
			params.put("mid", 0);//表示微博发布失败
			params.put("weibo_vorg_id", String.valueOf(GlobalSetting.getVirtualVOrgId()));
			params.put("org_id", String.valueOf(GlobalSetting.getVirtualOrgId()));
			if (!TextUtils.isEmpty(bizContextId)) {
				params.put("weibo_biz_contextid",bizContextId);
			}
			result = query(params);//返回某个对象List
			if(result == null){
				return null;
			}
			// Reversed in place, so the list comes back in the opposite order to what query
			// returned.
			Collections.reverse(result);//颠倒顺序
		} catch (Exception e) {
			e.printStackTrace();

			WeiboLogTool.e(TAG, "queryBlogList err:" + e.getMessage());
		}

		return result;
	}
	
	/**
	 * 用于重新发布功能
	 * @param curUid
	 * @param localCreatetime
	 * @return
	 */
	public List<MicroblogInfoExt> queryFailedBlogListAtATime(long curUid, long localCreatetime){
		List<MicroblogInfoExt> result = null;
		try {
			// Matches failed posts (mid 0) at exactly localCreatetime whose uid and current-user
			// uid both equal curUid, within the current virtual org ids.
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("weibo_cur_uid", curUid);
			params.put("uid", curUid);
			params.put("mid", 0);//表示微博发布失败
			params.put("long_timestamp", localCreatetime);
			params.put("weibo_vorg_id", String.valueOf(GlobalSetting.getVirtualVOrgId()));
			params.put("org_id", String.valueOf(GlobalSetting.getVirtualOrgId()));
			result = query(params);//返回某个对象List
			if(result == null){
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();

			WeiboLogTool.e(TAG, "queryBlogList err:" + e.getMessage());
		}

		return result;
	}
	
	/**
	 * 查询最近hour小时内发布失败的微博
	 * @param curUid
	 * @param hourInterval
	 * @return
	 */
	public List<MicroblogInfoExt> queryFailedBlogListInRecentTime(long curUid, int hourInterval){
		List<MicroblogInfoExt> result = null;
		try {
			// 返回某个对象List
			Class<MicroblogInfoExt> wantClass = ReflectHelper
					.getSuperClassGenericType(getClass(), 0);

			OrmDatabaseHelper databaseHelper = OrmHandler
					.getOrmDatabaseHelper();

			if (null != databaseHelper) {
				RuntimeExceptionDao<MicroblogInfoExt, String> exceptionDao = databaseHelper
						.registerOrmClass(wantClass);

				QueryBuilder<MicroblogInfoExt, String> query = exceptionDao
						.queryBuilder();

				// Four clauses are pushed: mid 0, current user and author both curUid, and
				// long_timestamp later than now minus the interval; where.and(4) joins them.
				// Example: hourInterval 2 subtracts 2*60*60*1000 = 7,200,000 ms.
				Where<MicroblogInfoExt, String> where = query.where();
				where.eq("mid", 0).eq("weibo_cur_uid", curUid).
					eq("uid", curUid).gt("long_timestamp", System.currentTimeMillis() - hourInterval*60*60*1000);
				where.and(4);
				result = query.query();// 返回所有对象
			}
		} catch (Exception e) {
			// Errors yield an empty list; a missing database helper yields null.
			result = new ArrayList<MicroblogInfoExt>(1);
			WeiboLogTool.e(TAG, "queryBlogList err:" + e.getMessage());
		}

		return result;
	}
	
}
