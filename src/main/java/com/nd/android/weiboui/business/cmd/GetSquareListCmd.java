/*
 * Command that loads the microblog "squarepage" page through the page SDK's cache DAO, narrowed to
 * one scope. The scope type and id default to "0" and can be set only through the two-argument
 * constructor. The command passes itself to the DAO as the URL extender, and the extender adds
 * both values as query parameters.
 */
package com.nd.android.weiboui.business.cmd;

import com.nd.android.pagesdk.dao.PageInfoCacheDao;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RetrieveDataCommand;
import com.nd.smartcan.frame.dao.CacheDefine.IDataRetrieveListener;

import java.util.Map;

public class GetSquareListCmd extends RetrieveDataCommand<IDataRetrieveListener> implements PageInfoCacheDao.ExtendUrl {

	public static final String PAGE_NAME = "squarepage";

	private String mScopeType = "0";
	private String mScopeId = "0";

	public GetSquareListCmd() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public GetSquareListCmd(String scopeType,String scopeId) {
		mScopeType = scopeType;
		mScopeId = scopeId;
	}

	@Override
	public void retrieveData(IDataRetrieveListener listener,
			Map<String, Object> args, boolean notifyMode) {
		// Passing this as the ExtendUrl argument lets the DAO call getExtentUri on this command.
		PageInfoCacheDao cacheDao = new PageInfoCacheDao("MICROBLOG", PAGE_NAME, this);
		cacheDao.get(listener, args, notifyMode);
	}

	@Override
	public String getExtentUri(String baseUrl) {
		// Appends both values without encoding and always starts with "&", so baseUrl must already
		// hold a query. Example: "u?a=1" with the defaults becomes
		// "u?a=1&scope_type=0&scope_id=0".
		StringBuilder sb = new StringBuilder(baseUrl);
		sb.append("&").append("scope_type")
				.append("=").append(mScopeType);
		sb.append("&").append("scope_id")
				.append("=").append(mScopeId);
		return sb.toString();
	}

}
