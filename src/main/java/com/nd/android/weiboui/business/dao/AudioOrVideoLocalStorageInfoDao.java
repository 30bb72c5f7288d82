/*
 * Stores and looks up local-storage records for audio or video, keyed by dentry id, in the
 * tb_weibo_video_local_storage_info table through the ORM base class. Inserts look up the dentry
 * id first and delete any match, so each insert replaces the earlier record. Lookups return the
 * first match. The delete helpers run raw SQL and log and swallow their errors instead of
 * throwing.
 */
package com.nd.android.weiboui.business.dao;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.AudioOrVideoLocalStorageInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.List;

public class AudioOrVideoLocalStorageInfoDao extends OrmDao<AudioOrVideoLocalStorageInfo, Integer> {

	private static final String TAG = AudioOrVideoLocalStorageInfoDao.class.getSimpleName();
	private static final String TABLE_NAME = "tb_weibo_video_local_storage_info";
	private static final String DENTRY_ID = "dentry_id";

	public AudioOrVideoLocalStorageInfoDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 通过dentryId来查询音视频本地保存信息
	 */
	public AudioOrVideoLocalStorageInfo queryByDentryId(String dentryId) {
		// Returns null for an empty id or when no row matches; if several rows share the id, the
		// first one the query returns wins.
		AudioOrVideoLocalStorageInfo result = null;
		if (!TextUtils.isEmpty(dentryId)) {
			List<AudioOrVideoLocalStorageInfo> list = query(DENTRY_ID, dentryId);
			if (list != null && list.size() != 0) {
				result = list.get(0);
			}
		}
		return result;
	}

	/**
	 * 向数据库中插入一对{dentryId,LocalPath}对应的记录
	 */
	public void insertVideoLocalStorageInfo(AudioOrVideoLocalStorageInfo imageInfo) {
		if (imageInfo != null) {
			// An existing row for the same dentry id is removed before the insert. With an empty
			// dentry id the lookup returns null, so the record is inserted without any delete.
			if (queryByDentryId(imageInfo.getDentryId()) != null) {
				deleteVideoLocalStorageInfo(imageInfo.getDentryId());
			}
			insert(imageInfo);
			Logger.d(TAG, "数据插入完成.");
		}
	}

	/**
	 * 根据dentryId来删除音视频本地保存信息
	 * 
	 * @param dentryId
	 */
	public void deleteVideoLocalStorageInfo(String dentryId){
		if(TextUtils.isEmpty(dentryId)){
			return;
		}
		// The id is bound as a parameter, not spliced into the SQL text.
		StringBuilder sql = new StringBuilder();
		sql.append("delete from ").append(TABLE_NAME).append(" where ")
				.append(DENTRY_ID).append(" = ?");
		try {
			executeRaw(sql.toString(), new String[]{dentryId});
		} catch (Exception e) {
			e.printStackTrace();
			Logger.d(TAG, "delete video local storage info err: " + e.getMessage());
		}
	}
	
	public void clearAll(){
		try {
			// Removes every row in the table; a failure is only logged.
			executeRaw("delete from " + TABLE_NAME, new String[0]);
		} catch (Exception e) {
			e.printStackTrace();
			Logger.d(TAG, "clear video local storage info err: " + e.getMessage());
		}
	}
}
