/*
 * Specializes BasePayManager for reward payments. It obtains a charge from the vote service, wraps
 * the charge with the component id and order id into a Request, and after client payment checks
 * the order through an AwardPayQuery. A singleton keeps one query object across payments. A reward
 * result status of 1 counts as a completed payment.
 */
package com.nd.android.voteui.module.payment.pay;

import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.votesdk.bean.ChargeRequest;
import com.nd.android.votesdk.bean.ChargeResult;
import com.nd.android.votesdk.bean.RewardResult;
import com.nd.android.voteui.module.payment.pay.entity.AwardPayQueryRequest;
import com.nd.android.voteui.module.payment.pay.entity.PayRequest;
import com.nd.android.voteui.module.payment.pay.entity.Request;
import com.nd.android.voteui.module.payment.pay.entity.Result;
import com.nd.android.voteui.module.payment.pay.entity.StartStatus;

public class AwardPayManager extends BasePayManager<ChargeRequest, AwardPayQuery, AwardPayQueryRequest, RewardResult>{
	
	private AwardPayManager(){}
	
	private static class SingletonHolder{
		public static final AwardPayManager INSTANCE = new AwardPayManager();
	}
	
	public static AwardPayManager instance(){
		return SingletonHolder.INSTANCE;
	}

	@Override
	protected BasePayQuery getOrderQuery() {
		// The query is created once and reused. unRegister destroys it but keeps the reference, so
		// later payments get the same object.
		if(mOrderQuery == null)mOrderQuery = new AwardPayQuery();
		return mOrderQuery;
	}

	@Override
	protected AwardPayQueryRequest getPayQueryRequest(String orderId) {
		AwardPayQueryRequest request = new AwardPayQueryRequest();
		request.setOrderId(orderId);
		return request;
	}

	@Override
	protected Request getRequest(ChargeRequest request) throws Exception {
		// This runs inside the command BasePayManager posts, and any exception becomes a charge
		// failure reported with getChargeFailCode.
		ChargeResult data = VoteSdkManager.getInstance().getVoteService().getRewardCharge(request );
		PayRequest payRequest = new PayRequest();
		payRequest.setComponentId("com.nd.social.vote");
		payRequest.setCharge(data.getChargeInfo());
		Request realRequest = new Request();
		realRequest.setRequest(payRequest);
		realRequest.setOrderId(data.getOrderId());
		return realRequest;
	}

	@Override
	protected Result<RewardResult> getResult(RewardResult data) {
		Result<RewardResult> result = new Result<RewardResult>();
		result.setData(data);
		// Status 1 marks success with PAY_SUCCESS. A null result or any other status leaves
		// success unset and uses PAY_SUCCESS_BUT_QUERY_TIMEOUT, because this is reached only after
		// the client payment reported success or waiting.
		if(data != null && 1 == data.getStatus()){
			result.setSuccess(true);
			result.setCode("PAY_SUCCESS");
		}else{
			result.setCode("PAY_SUCCESS_BUT_QUERY_TIMEOUT");
		}
		return result;
	}

	@Override
	protected StartStatus getChargeStartStatus() {
		// The listener receives this status when charge fetching begins.
		return StartStatus.buildGetChargeType();
	}

	@Override
	protected String getChargeFailCode() {
		return "FAIL_TO_GET_PAY_CHARGE";
	}
}
