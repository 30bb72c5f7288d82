/*
 * Fetches the balance for one payment channel from the app factory's key-value data provider and
 * reports it through an ICallback. loadBalance checks connectivity first, then serializes a
 * BalanceRequest to JSON as the lookup key, registers an observer and asks the provider for that
 * key. The observer turns the reply into a Balance. The manager is a lazily created singleton.
 * Each failure path reports false with a DaoException whose extra error info carries a POLL code.
 */
package com.nd.android.voteui.module.payment.balance;

import android.text.TextUtils;

import com.nd.android.voteui.base.ICallback;
import com.nd.android.voteui.utils.NetworkUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.exception.DaoException;

public class BalanceManager {
	
	private static final String PROVIDER = "com.nd.sdp.component.payment:CurrencyBalance";
	
	private BalanceManager(){}
	
	private static class SingletonHolder{
		public static final BalanceManager INSTANCE = new BalanceManager();
	}
	
	public static BalanceManager getInstance(){
		return SingletonHolder.INSTANCE;
	}
	
	/**
	 * 获取余额
	 * @param code 支付渠道
	 * @param callback 获取余额结果回调
	 */
	public void loadBalance(final String code,final ICallback<Balance> callback){
		if(!NetworkUtil.isConnected(AppFactory.instance().getApplicationContext())){
			if(callback != null){
				// With no network the callback gets a failure at once and no provider is touched.
				callback.onCompleted(false, null, this.buildDaoException("POLL/NO_NETWORK"));
			}
			return;
		}
		
		try {
			final IKvDataProvider provider = AppFactory.instance().getDataCenter().getKvProvider(PROVIDER);
			BalanceRequest request = new BalanceRequest();
			request.setPayChannel(code);
			String key = JsonUtils.obj2json(request);
			// The observer removes itself after handling its first reply, on every branch, so each
			// loadBalance call reports at most one result.
			provider.addObserver(code, new IKvDataObserver() {
				@Override
				public void onChange(KvDataProviderBase context, String key,
						String value) {
					if(TextUtils.isEmpty(value)){
						if(callback != null){
							callback.onCompleted(false, null, buildDaoException("POLL/BALANCE_LOAD_FAIL"));
						}
						provider.removeObserver(this);
						return;
					}
					try {
						BalanceResult result = JsonUtils.json2pojo(value, BalanceResult.class);
						Balance balance = new Balance();
						balance.setMoney(result.getBalance());
						if(callback != null)callback.onCompleted(true, balance, null);
					} catch (Exception e) {
						if(callback != null)callback.onCompleted(false, null, buildDaoException("POLL/BALANCE_LOAD_FAIL"));
					} finally{
						provider.removeObserver(this);
					}
				}
			});
			// The observer is registered before this call so the reply can reach it.
			provider.getString(key);
		} catch (Exception e) {
			// Catches failures from getting the provider, serializing the request or registering
			// the observer. A null provider also ends here, through the resulting
			// NullPointerException.
			if(callback != null)callback.onCompleted(false, null, buildDaoException("POLL/BALANCE_LOAD_FAIL"));
		}
	}

	/**
	 * Builds a DaoException with status 0 whose ExtraErrorInfo carries only the given code; all
	 * other fields are null.
	 */
	private DaoException buildDaoException(String code) {
		DaoException exception = new DaoException(0,null);
		ExtraErrorInfo errorInfo = new ExtraErrorInfo(code,null, null, null, null, null);
		exception.setExtraErrorInfo(errorInfo);
		return exception;
	}

}
