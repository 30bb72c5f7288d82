/*
 * Caches currency definitions by code, loaded from the payment currency key-value provider, and
 * answers per-code queries through listeners. queryCurrency records each listener with its code in
 * a weak map, then either answers from the cache or starts a load. When a load ends, notifySuccess
 * answers every recorded listener whose code is cached, and notifyFail reports the failure to each
 * listener. isLoading allows one load at a time and is cleared by both notify methods. Listeners
 * are not removed after being answered, so a later load notifies them again while they are still
 * reachable.
 */
package com.nd.android.voteui.module.payment.config;

import android.text.TextUtils;

import com.nd.android.voteui.module.payment.config.entity.Currency;
import com.nd.android.voteui.module.payment.config.entity.CurrencyList;
import com.nd.android.voteui.module.payment.config.entity.CurrencyRequest;
import com.nd.android.voteui.utils.NetworkUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class CurrencyManager {
	
	public interface IQueryCurrencyListener{
		public void onCurrencySuccess(Currency currency);
		public void onCurrencyFail(Exception e);
	}
	
	/**
	 * 查询指定币种,无缓存时先加载缓存,结果通过监听回调
	 * @param code 币种编码
	 * @param callback 查询结果回调
	 */
	public void queryCurrency(String code,IQueryCurrencyListener callback){
		// An empty code or a null callback is ignored, and no load starts.
		if(TextUtils.isEmpty(code) || callback == null)return;
		// Weak keys let a listener drop out once nothing else holds it. The stored code lets
		// notifySuccess match each listener to its currency.
		if(mListeners == null)mListeners = new WeakHashMap<CurrencyManager.IQueryCurrencyListener, String>();
		mListeners.put(callback, code);
		if(this.mCurrencyMap == null || mCurrencyMap.size() == 0){
			loadCurrency();
		}else{
			// This answers at once from the cache. A code that is not cached yields null here,
			// whereas notifySuccess skips such listeners.
			callback.onCurrencySuccess(this.mCurrencyMap.get(code));
		}
	}
	
	/**
	 * 异步加载所有币种缓存即Kmoney映射表,有缓存则不从服务端获取
	 */
	public void loadCurrency(){
		this.loadCurrency(true);
	}
	
	/**
	 * 异步获取所有币种缓存即Kmoney映射表
	 * @param needCache 是否使用缓存，不使用缓存则向服务端请求数据
	 */
	public void loadCurrency(boolean needCache){
		// A load goes ahead only when none is running and either caching is off or the cache is
		// empty. For example, needCache true with 5 cached entries returns without a request,
		// while needCache false reloads and merges into the existing map.
		if((!needCache || this.mCurrencyMap == null || this.mCurrencyMap.size() <= 0) && !isLoading){
			isLoading = true;
		}else{
			return;
		}
		if(!NetworkUtil.isConnected(AppFactory.instance().getApplicationContext())){
			// notifyFail also clears isLoading, so a later call can retry.
			this.notifyFail(buildDaoException("POLL/NO_NETWORK"));
		}else{
			IKvDataProvider provider =  AppFactory.instance().getDataCenter().getKvProvider(CURRENCY_PROVIDER);
			if(provider == null){
				// A missing provider is reported with a null exception.
				notifyFail(null);
				return;
			}
			CurrencyRequest request = new CurrencyRequest();
			// The JSON of this component and service pair is the key for both the observer and the
			// lookup.
			request.setComponentId("com.nd.social.vote");
			request.setServiceId(SERVICE_ID);
			String key ;
			try {
				key = JsonUtils.obj2json(request);
			} catch (Exception e1) {
				notifyFail(e1);
				return;
			}
			provider.addObserver(key, new IKvDataObserver() {
				@Override
				public void onChange(KvDataProviderBase context, String key,
						String value) {
					if(TextUtils.isEmpty(value)){
						// An empty reply is reported with the same no-network code as a lost
						// connection.
						notifyFail(buildDaoException("POLL/NO_NETWORK"));
					}else{
						try {
							CurrencyList currencyList = JsonUtils.json2pojo(value, CurrencyList.class);
							List<Currency> list = currencyList.getCurrencies();
							// An empty or missing list fails with a null exception and leaves the
							// cache unchanged.
							if(list == null || list.size() == 0){
								notifyFail(null);
							}else{
								// New entries overwrite cached ones with the same code, so a
								// duplicate code later in the list wins and codes absent from this
								// reply stay cached.
								if(mCurrencyMap == null)mCurrencyMap = new HashMap<String, Currency>();
								for (Currency currency : list) {
									mCurrencyMap.put(currency.getCode(), currency);
								}
								notifySuccess();
							}
						} catch (Exception e) {
							notifyFail(e);
							Logger.w("----------------", e.getMessage());
						}
					}
				}
			});
			provider.getString(key);
		}
	}
	
	private void notifySuccess(){
		this.isLoading = false;
		// isLoading is reset before the early return, so a new load can start even when nobody is
		// listening.
		if(this.mListeners == null || this.mListeners.size() == 0)return ;
		Set<IQueryCurrencyListener> set= this.mListeners.keySet();
		for (IQueryCurrencyListener listener : set) {
			if(listener == null)continue;
			String code = this.mListeners.get(listener);
			// On success a listener whose code is not in the cache receives no callback at all.
			if(this.mCurrencyMap.containsKey(code)){
				listener.onCurrencySuccess(this.mCurrencyMap.get(code));
			}
		}
	}
	
	private void notifyFail(Exception e){
		this.isLoading = false;
		if(this.mListeners == null || this.mListeners.size() == 0)return ;
		Set<IQueryCurrencyListener> set= this.mListeners.keySet();
		for (IQueryCurrencyListener listener : set) {
			if(listener == null)continue;
			listener.onCurrencyFail(e);
		}
	}
	
	/**
	 * 清除缓存信息
	 */
	public void clear(){
		// Emptying the map makes the next queryCurrency start a load. Recorded listeners are kept.
		if(mCurrencyMap != null){
			mCurrencyMap.clear();
		}
	}
	
	private Map<String, Currency> mCurrencyMap;
	private WeakHashMap<IQueryCurrencyListener, String> mListeners;
	private boolean isLoading = false; 
	
	private static final String CURRENCY_PROVIDER = "com.nd.sdp.component.payment:currency";
	private static final String SERVICE_ID = "poll";
	
	
	private DaoException buildDaoException(String code) {
		DaoException exception = new DaoException(0,null);
		ExtraErrorInfo errorInfo = new ExtraErrorInfo(code,null, null, null, null, null);
		exception.setExtraErrorInfo(errorInfo);
		return exception;
	}
	
	private CurrencyManager(){}
	
	private static class SingletonHolder{
		public static final CurrencyManager INSTANCE = new CurrencyManager();
	}
	
	public static CurrencyManager getInstance(){
		return SingletonHolder.INSTANCE;
	}

}
