/*
 * Keeps the rows of tb_weibo_cmtirt_inter_cur_user_object_ext for one uid in step with a given
 * list. insertObjectExt first deletes every row for that uid, then inserts the new list. Reads and
 * deletes filter on the uid column, and errors are printed or logged instead of thrown.
 */
package com.nd.android.weiboui.business.dao;

import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.List;

public class CmtIrtInfterCurUserObjectExtDao extends
		OrmDao<CmtIrtInterCurUserObjectExt, Long> {

	private static final String TABLE_NAME = "tb_weibo_cmtirt_inter_cur_user_object_ext";
	private static final String TAG = "CmtIrtInfterCurUserObjectExtDao";
	private static final String UID = "uid";

	public CmtIrtInfterCurUserObjectExtDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 插入List
	 * 
	 * @param list
	 * @param id
	 */
	public void insertObjectExt(List<CmtIrtInterCurUserObjectExt> list, Long id) {
		// Runs even when the list is null or empty, so passing an empty list clears that uid's
		// rows.
		deleteAllObjectExtList(id);
		if(list == null || list.isEmpty()){
			return;
		}
		try {
			insert(list, false);
		} catch (SQLException e) {
			e.printStackTrace();
			Logger.e(TAG, "insertObjectExt" + e.getMessage());
		}
	}

	/**
	 * 查询CmtIrtInterCurUserObjectExt
	 * 
	 * @param uid
	 * @return
	 */
	public List<CmtIrtInterCurUserObjectExt> queryAllObjectExtList(Long uid) {
		// Stays null if the query throws.
		List<CmtIrtInterCurUserObjectExt> result = null;
		try {
			result = query(UID, uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 删除CmtIrtInterCurUserObjectExt
	 * 
	 * @param uid
	 */
	public void deleteAllObjectExtList(Long uid) {
		// Deletes all rows with the given uid, bound as a string parameter.
		StringBuilder sql = new StringBuilder();
		sql.append("delete from ").append(TABLE_NAME).append(" where ")
				.append(UID).append(" = ?");
		try {
			executeRaw(sql.toString(), String.valueOf(uid));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
