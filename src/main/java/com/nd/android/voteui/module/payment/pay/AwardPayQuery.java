/*
 * Fetches the reward result for the order id in mQueryData from the vote service in a posted
 * command and passes the outcome to the callback. valid accepts a result only when it is non-null
 * with status 1.
 */
package com.nd.android.voteui.module.payment.pay;

import com.nd.android.votesdk.VoteSdkManager;
import com.nd.android.votesdk.bean.RewardResult;
import com.nd.android.voteui.base.ICallback;
import com.nd.android.voteui.module.payment.pay.entity.AwardPayQueryRequest;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;

public class AwardPayQuery extends BasePayQuery<AwardPayQueryRequest, RewardResult>{

	
	@Override
	protected void queryOrder(final ICallback<RewardResult> callback) {
		RequestCommand<RewardResult> command = new RequestCommand<RewardResult>() {
			@Override
			public RewardResult execute() throws Exception {
				return VoteSdkManager.getInstance().getVoteService().getRewardResult(mQueryData.getOrderId());
			}
		};
		command.post(new CommandCallback<RewardResult>() {
			@Override
			public void onSuccess(RewardResult orderPayResult) {
				callback.onCompleted(true, orderPayResult, null);
			}

			@Override
			public void onFail(Exception e) {
				// A failed fetch passes a null result together with the exception.
				callback.onCompleted(false, null, e);
			}
		});
	}
	
	@Override
	protected String getMsgValue() {
		// Concatenating an empty string turns the order id into text. When no query data is set
		// this returns null.
		return mQueryData == null ? null : mQueryData.getOrderId()+"";
	}

	@Override
	protected boolean valid(RewardResult data) {
		return data != null && 1 == data.getStatus();
	}

}
