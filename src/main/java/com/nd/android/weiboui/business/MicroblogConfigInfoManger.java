/*
 * Keeps an in-memory map of microblog configuration entries keyed by type, filled asynchronously
 * from MicroblogConfigBatchCacheDao. updateConfig loads the batch on the RxJava IO scheduler. On
 * the main thread it then replaces the entries for every comma-separated requested type and
 * broadcasts a config-update Intent. getThinkingConfig reads integer options from the THINKING
 * entry. Callers see only what the last successful update wrote, through the single shared
 * instance.
 */
package com.nd.android.weiboui.business;

import android.content.Intent;

import com.nd.android.weibo.bean.config.MicroblogConfigInfo;
import com.nd.android.weibo.bean.config.MicroblogConfigInfos;
import com.nd.android.weibo.dao.config.MicroblogConfigBatchCacheDao;
import com.nd.android.weiboui.utils.weibo.BroadcastHelper;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;

import rx.Single;
import rx.SingleSubscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MicroblogConfigInfoManger {
	
	private static MicroblogConfigInfoManger manager = new MicroblogConfigInfoManger();
	private HashMap<String, MicroblogConfigInfo> map = new HashMap<>();
	
	public static final String MONTH_MIN_COUNT = "month_min_count";
	public static final String MONTH_MAX_COUNT = "month_max_count";
	public static final String YEAR_MIN_COUNT = "year_min_count";
	public static final String YEAR_MAX_COUNT = "year_max_count";
	public static final String QUARTER_MIN_COUNT = "quarter_min_count";
	public static final String QUARTER_MAX_COUNT = "quarter_max_count";
	public static final String WEEK_MIN_COUNT = "week_min_count";
	public static final String WEEK_MAX_COUNT = "week_max_count";
	public static final String TYPE_BEST_SIGN = "THINKING";
	/**
	 * 60*60*24*7 = 604800, the number of seconds in seven days; the one-argument updateConfig
	 * passes it as the expiry.
	 */
	public static final int BEST_SIGN_EXPIRE_TIME = 60 * 60 * 24 * 7;

	
	private MicroblogConfigInfoManger() {
		
	}
	
	public static MicroblogConfigInfoManger getInstance() {
		return manager;
	}
	
	public void updateConfig(String type) {
		updateConfig(type, BEST_SIGN_EXPIRE_TIME);
	}
	/**
	 * 获取微博配置信息
	 */
	public void updateConfig(final String type, final int expireTime) {
		
		Single.create(new Single.OnSubscribe<MicroblogConfigInfos>() {

			@Override
			public void call(SingleSubscriber<? super MicroblogConfigInfos> t) {
				try {
					MicroblogConfigBatchCacheDao dao = new MicroblogConfigBatchCacheDao();
					dao.setType(type);
					dao.setExpireTime(expireTime);
					MicroblogConfigInfos microblogConfigInfos = dao.get(false);
					t.onSuccess(microblogConfigInfos);
				} catch (Exception e) {
					Logger.e(MicroblogConfigInfoManger.class, e.getMessage());
					t.onError(e);
				}
			}
			
		})
		.subscribeOn(Schedulers.io())
		.observeOn(AndroidSchedulers.mainThread())
		.subscribe(new SingleSubscriber<MicroblogConfigInfos>(){

			@Override
			public void onSuccess(MicroblogConfigInfos value) {
				// A null result or null list leaves the map untouched and sends no broadcast.
				if(value == null || value.getConfigInfos() == null) {
					return;
				}
				// Every requested type is removed first, so a type missing from the response
				// disappears; e.g. "THINKING,A" with only THINKING returned leaves A absent.
				String[] types = type.split(",");
				if(types != null && types.length > 0) {
					for(String item : types) {
						map.remove(item);
					}
				}
				
				for(MicroblogConfigInfo item : value.getConfigInfos()) {
					map.put(item.getType(), item);
				}
				// Listeners receive the original comma-separated type string under the extra
				// "type".
				Intent data = new Intent();
				data.putExtra("type", type);
				BroadcastHelper.sendConfigUpdateBroadcast(
						AppFactory.instance().getIApfApplication().getApplicationContext(), data);
			}

			@Override
			public void onError(Throwable error) {
				// Failures are only logged; the map keeps its previous entries.
				Logger.d(MicroblogConfigInfoManger.class, error.getMessage());
			}
			
		});
	}
	
	/**
	 * Returns the live map, so changes by callers alter the cached configuration.
	 */
	public HashMap<String, MicroblogConfigInfo> getMap() {
		return map;
	}
	

	/**
	 * 获取金光闪闪配置
	 */
	public int getThinkingConfig(String type) {
		// Falls back to 1 when the THINKING entry is absent or the option does not parse.
		int result = 1;
		MicroblogConfigInfo thinking = map.get(TYPE_BEST_SIGN);
		if(thinking == null) {
			return result;
		}
		
		try {
			// A missing option gives null, and Integer.valueOf(null) throws NumberFormatException,
			// so the result stays 1.
			String value = (String) thinking.getOption().get(type);
			result = Integer.valueOf(value);
		} catch (NumberFormatException e) {
			Logger.d(MicroblogConfigInfoManger.class, e.getMessage());
		}
		
		return result;

	}
	
}
