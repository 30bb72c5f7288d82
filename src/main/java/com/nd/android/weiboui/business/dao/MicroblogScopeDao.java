/*
 * Caches microblog scopes per request_from_id. refreshScopeList removes all cached scopes for that
 * id, then inserts the new list after tagging each scope with it. The two queries read the cache
 * back either as a full list or as the first match on scope type and id. Errors are logged and
 * turned into an empty list or null.
 */
package com.nd.android.weiboui.business.dao;

import android.text.TextUtils;

import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MicroblogScopeDao extends OrmDao<MicroblogScope, String>{
	
	private static final String TAG = "MicroblogScopeDao";

	public MicroblogScopeDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public List<MicroblogScope> queryScopeList(long request_fromId) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		List<MicroblogScope> scopeList = null;
		params.put("request_from_id", request_fromId);
		try {
			scopeList = query(params);
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG,"queryScopeList err :"+e.getMessage());
			// A failed query yields an empty list instead of null.
			scopeList = new ArrayList<MicroblogScope>(1);
		}
        return scopeList;
    }
	
	public MicroblogScope queryScope(long request_fromId, String scopeType, String scopeId){
		// Empty type or id returns null without querying; otherwise the first of any matches is
		// returned.
		if(TextUtils.isEmpty(scopeType) || TextUtils.isEmpty(scopeId)){
			return null;
		}
		try {
			HashMap<String, Object> params = new HashMap<String, Object>();
			params.put("request_from_id", request_fromId);
			params.put("scope_id", scopeId);
			params.put("scope_type", scopeType);
			List<MicroblogScope> result = query(params);
			if(result == null || result.isEmpty()){
				return null;
			}
			return result.get(0);
		} catch (Exception e) {
			WeiboLogTool.e(TAG,"queryScope err :"+e.getMessage());
			e.printStackTrace();
		}
		return null;
	}
	
	public void deleteCache(long request_fromId){	
		try {			
			// Deletes from weibo_circle_list every row with this request_fromId, written into the
			// SQL as a number.
			executeRaw("delete from weibo_circle_list" +
					" where request_from_id = " + request_fromId);
		} catch (Exception e) {
			e.printStackTrace();
			
			WeiboLogTool.e(TAG,"deleteCache err :"+e.getMessage());
		}
	}
	
	public void refreshScopeList(long request_fromId, List<MicroblogScope> scopeList){
		// A null list leaves the existing cache untouched, while an empty list clears it.
		if(null == scopeList)
			return;
		try {
			//delete cache
			deleteCache(request_fromId);
			//insert cache
			for(MicroblogScope scope:scopeList){
				//引入当前用户ID，来改变该对象的主键ID
				scope.id += request_fromId;
				// Each scope object passed in is modified in place, so the caller's list sees the
				// changed id and requestFromId; refreshing twice with the same objects applies the
				// id change again.
				scope.requestFromId = request_fromId;
				// A failing insert skips only that scope.
				try {
					insert(scope);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG,"refreshScopeList err :"+e.getMessage());
		}
	}

}
