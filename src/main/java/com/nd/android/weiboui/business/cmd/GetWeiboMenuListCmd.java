/*
 * Command that loads the microblog "weibomenupage" page through the page SDK's cache DAO and
 * registers itself as the provider of the extra cache key. That key is the current user id, and
 * clearCache removes both the list and the detail cache for the page.
 */
package com.nd.android.weiboui.business.cmd;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;
import com.nd.weibo.GlobalSetting;

import java.util.Map;

public class GetWeiboMenuListCmd extends RetrieveDataCommand<IDataRetrieveListener> implements PageInfoCacheDao.CacheExtraKey{
	
	public static final String PAGE_NAME = "weibomenupage";

	public GetWeiboMenuListCmd() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	@Override
	public void retrieveData(IDataRetrieveListener listener, Map<String, Object> args, boolean notifyMode) {	
		PageInfoCacheDao cacheDao = new PageInfoCacheDao("MICROBLOG", PAGE_NAME);
		// Must be set before get so the lookup uses the uid-based extra key.
		cacheDao.setCacheExtraKey(this);
		cacheDao.get(listener, args, notifyMode);
	}
	
	/**
	 * Builds a new DAO with no extra key, so which entries it clears depends on how the DAO scopes
	 * the page cache.
	 */
	public void clearCache(){
		PageInfoCacheDao cacheDao = new PageInfoCacheDao("MICROBLOG", PAGE_NAME);
		cacheDao.clearListCache();
		cacheDao.clearDetailCache();
	}

	@Override
	public String getCacheExtraKey() {
		// String.valueOf also turns a null uid into "null" rather than throwing.
		return String.valueOf(GlobalSetting.getUid());
	}
	

}
