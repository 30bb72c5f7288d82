/*
 * Drives a payment in three stages and announces each to the listener through onStart. First the
 * subclass's getRequest fetches a charge inside a posted command, then PayHandler runs the client
 * payment, and finally the subclass's order query checks the order. Any stage can end the flow
 * with a Result passed to onCompleted, after which the handleOnCompleted hook runs. The request
 * and listener live in fields, so a new doPay replaces them and later stage callbacks reach the
 * newest listener. unRegister undoes PayHandler registration, tells the listener through onRemove
 * and destroys the order query.
 */
package com.nd.android.voteui.module.payment.pay;

import com.nd.android.voteui.module.payment.pay.entity.PayResult;
import com.nd.android.voteui.module.payment.pay.entity.Request;
import com.nd.android.voteui.module.payment.pay.entity.Result;
import com.nd.android.voteui.module.payment.pay.entity.StartStatus;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * T is the charge input, Q the order query, D its query data and R the query result handed to
 * getResult.
 */
public abstract class BasePayManager<T,Q extends BasePayQuery<D, R>, D, R>{
	protected T mRequest;
	protected Q mOrderQuery;
	protected IPayListener mListener;
	
	
	public BasePayManager() {
		super();
	}

	public void register(){
		PayHandler.getInstance().register();
	}
	
	
	public void unRegister() {
		PayHandler.getInstance().unRegister();
		if(mListener != null){
			mListener.onRemove();
		}
		if(mOrderQuery != null){
			mOrderQuery.destroy();
		}
	}
	
	public final void doPay(T request, IPayListener listener){
		// A null request or listener is ignored without any callback.
		if(request == null || listener == null){
			return ;
		}
			try {
				mRequest = request;
				mListener = listener;
				// An exception from onRegister or from starting the request is delivered as a
				// Result to the listener passed in.
				mListener.onRegister();
				handleOnRequest(request,listener);
			} catch (Exception e) {
				listener.onCompleted(new Result<R>(e));
			}
	}
	
	private void handleOnRequest(final T request, final IPayListener listener) {
		if(request == null || listener == null){
			return ;
		}
		// With no current listener this only runs the completion hook, and the command is still
		// posted afterwards.
		this.handleOnGetRequestStart();
		final RequestCommand<Request> command = new RequestCommand<Request>() {
			@Override
			public Request execute() throws Exception {
				return getRequest(request);
			}
		};
		command.post(new CommandCallback<Request>() {
			@Override
			public void onSuccess(Request payRequest) {
				handleOnGetRequestSuccess(payRequest);
			}

			@Override
			public void onFail(Exception e) {
				handelOnGetRequestFail(e);
			}
		});
	}
	
	protected void handleOnGetRequestStart(){
		if(this.getCurrentListener() == null){
			handleOnCompleted();
		}else{
			this.getCurrentListener().onStart(this.getChargeStartStatus());
		}
	}
	
	protected void handleOnGetRequestSuccess(Request payRequest){
		this.getCurrentListener().onStart(StartStatus.buildClientPayType());
		PayHandler.getInstance().doPayRequest(payRequest.getOrderId(), payRequest.getRequest(), new PayHandler.IPayHandlerListener() {
			@Override
			public void OnPayResult(String orderId, PayResult result) {
				// Both success and waiting lead to the order query. Any other outcome completes
				// with PAY_FAILED, an exception carrying the result's code (an empty string when
				// result is null) and the raw result.
				if(result != null && (result.isSuccess() || result.isWaiting())){
					handleOnQuery(orderId);
				}else{
					if(BasePayManager.this.getCurrentListener() != null){
						BasePayManager.this.getCurrentListener().onCompleted(
								new Result<R>("PAY_FAILED",
										buildException(result == null ? "" : result.getCode()), result));
					}
					BasePayManager.this.handleOnCompleted();
				}
			}
		});
	}
	
	protected void handelOnGetRequestFail(Exception e){
		if(BasePayManager.this.getCurrentListener() != null){
			// The failure code comes from the subclass, for example FAIL_TO_GET_PAY_CHARGE for
			// rewards.
			BasePayManager.this.getCurrentListener().onCompleted(
					new Result<R>(this.getChargeFailCode(), e));
		}
		BasePayManager.this.handleOnCompleted();
	}
	
	private final void handleOnQuery(String orderId){
		if(this.getCurrentListener() == null){
			this.handleOnCompleted();
		}else{
			this.getCurrentListener().onStart(StartStatus.buildQueryStartType());
			// The subclass builds the query data from the order id that PayHandler returned.
			this.getOrderQuery().query(this.getPayQueryRequest(orderId), new BasePayQuery.IOrderQueryListener<R>() {
				
				@Override
				public void onQueryResultSuccess(R result) {
					handleOnQuerySuccess(result);
				}
				
				@Override
				public void onQueryResultFail(Exception e) {
					handleOnQueryFail(e);
				}
			});
		}
	}
	
	private void handleOnQuerySuccess(R result){
		if(this.getCurrentListener() != null){
			this.getCurrentListener().onCompleted(this.getResult(result));
		}
		this.handleOnCompleted();
	}
	
	private void handleOnQueryFail(Exception e){
		if(this.getCurrentListener() != null){
			// Payment went through but confirming it failed, so this code differs from PAY_FAILED.
			this.getCurrentListener().onCompleted(new Result<R>("PAY_SUCCESS_BUT_QUERY_FAIL", e));
		}
		this.handleOnCompleted();
	}
	/**
	 * 支付流程结束时调用，供子类重写
	 */
	protected void handleOnCompleted(){
		
	}
	
	/**
	 * Every stage reads the listener through this overridable method rather than the field.
	 */
	protected IPayListener getCurrentListener(){
		return this.mListener;
	}
	
	protected abstract Request getRequest(T request) throws Exception;
	
	protected abstract BasePayQuery getOrderQuery();
	
	protected abstract D getPayQueryRequest(String orderId);
	
	protected abstract Result<R> getResult(R data);
	
	protected abstract StartStatus getChargeStartStatus();
	
	protected abstract String getChargeFailCode();
	
	/**
	 * Builds a DaoException with status 0 whose ExtraErrorInfo holds only the payment result code.
	 */
	private DaoException buildException(String code) {
		DaoException exception = new DaoException(0,null);
		ExtraErrorInfo errorInfo = new ExtraErrorInfo(code,null, null, null, null, null);
		exception.setExtraErrorInfo(errorInfo);
		return exception;
	}
}
