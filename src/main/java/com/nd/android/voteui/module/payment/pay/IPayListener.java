/*
 * Callbacks a payment flow sends to its UI: registration, removal, the start of each stage as a
 * StartStatus, and the final Result.
 */
package com.nd.android.voteui.module.payment.pay;

import com.nd.android.voteui.module.payment.pay.entity.Result;
import com.nd.android.voteui.module.payment.pay.entity.StartStatus;

public interface IPayListener<R> {

	public void onRegister();

	public void onRemove();

	public void onStart(StartStatus status);

	public void onCompleted(Result<R> data);
}
