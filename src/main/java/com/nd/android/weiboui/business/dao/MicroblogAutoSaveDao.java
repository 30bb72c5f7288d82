/*
 * Keeps draft autosave records in tb_weibo_autosave_info, keyed by a string id. Saving deletes any
 * row with the same id and then inserts the draft, replacing what was stored. Reads return null
 * when nothing is stored or the lookup fails.
 */
package com.nd.android.weiboui.business.dao;

import com.nd.android.weiboui.bean.MicroblogAutoSaveInfo;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * 微博自动保存数据表
 */
public class MicroblogAutoSaveDao extends OrmDao<MicroblogAutoSaveInfo, String>{

	private static final String TAG = "MicroblogAutoSaveDao";
	
	public static final String TABLE_NAME = "tb_weibo_autosave_info";

	public MicroblogAutoSaveDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 查询草稿
	 * 
	 * @return
	 */
	public MicroblogAutoSaveInfo fetchMicroblogAutoSaveInfo(String id) {
		MicroblogAutoSaveInfo result = null;
		try {
			// Null when no row has this id or the lookup throws.
			result = queryForId(id);
		} catch (Exception e) {
			Logger.e(MicroblogAutoSaveDao.class, e.getMessage());

			WeiboLogTool.e(TAG,"fetchMicroblogInfoExt err:"+e.getMessage());
		}

		return result;
	}
	
	public void insertOrUpdateMicroblogAutoSaveInfo(MicroblogAutoSaveInfo microblogAutoSaveInfo){
		if (microblogAutoSaveInfo == null)
			return;
		try {
			// The delete followed by the insert acts as an upsert; both sit in one try, so a
			// delete that throws skips the insert.
			delete(microblogAutoSaveInfo.getId());
			insert(microblogAutoSaveInfo);
		} catch (Exception e) {
			e.printStackTrace();
			WeiboLogTool.e(TAG,"insertMicroblogAutoSaveInfo err:"+e.getMessage());
		}
	}
	
	/**
	 * 删除指定草稿
	 * @param id
	 * @return
	 */
	public boolean delMicroblogAutoSaveInfo(String id){
		// Returns the base class's delete result directly, with no error handling here.
		return delete(id);
	}
}
