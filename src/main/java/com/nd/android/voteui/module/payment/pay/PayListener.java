/*
 * Base UI for IPayListener: shows and hides progress dialogs as payment stages start, and turns
 * the final Result into a toast plus a subclass hook. onRegister picks the context used by every
 * dialog and toast, so it must run before onStart or onCompleted. Subclasses supply onPaySuccess
 * and onPayFail.
 */
package com.nd.android.voteui.module.payment.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.text.TextUtils;

import com.nd.android.voteui.error.ErrorHelper;
import com.nd.android.voteui.module.payment.pay.entity.Result;
import com.nd.android.voteui.module.payment.pay.entity.StartStatus;
import com.nd.android.voteui.utils.ToastUtils;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;

public abstract class PayListener<T> implements IPayListener<T> {

	private ProgressDialog mLoadingDlg;
	private ProgressDialog mWaitDlg;

	private Context mContext;

	@Override
	public void onRegister() {
		mContext = AppFactory.instance().getCurrentActivityContext();
		if (mContext == null)
			mContext = AppFactory.instance().getApplicationContext();
	}

	@Override
	public void onRemove() {
		dismissWaitDlg();
		dismissLoadingDlg();
	}

	@Override
	public void onStart(StartStatus status) {
		// The client-pay stage only hides the loading spinner, the query stage shows a dialog with
		// a querying message, and every other stage shows an untitled spinner.
		if (status.isClientPay())
			dismissLoadingDlg();
		else if (status.isQuerying())
			showWaitDlg();
		else
			showLoadingDlg();
	}

	@Override
	public void onCompleted(Result<T> data) {
		dismissLoadingDlg();
		dismissWaitDlg();

		if (data.isSuccess()) {
			onPaySuccess(data);
			ToastUtils.display(mContext,
					getString(R.string.vote_success_to_pay));
		} else {
			onPayFail();

			// The pay component's own message takes priority. Otherwise the code picks the
			// fallback string passed to ErrorHelper, and query timeout and query failure share the
			// same text.
			if (!TextUtils.isEmpty(data.getMessage()))
				showMsg(data.getMessage());
			else if (data.isCreateOrderFail())
				showMsg(ErrorHelper.getThrowableErrorMsg(data.getException(),
						R.string.vote_fail_to_get_charge));
			else if (data.isQueryTimeout())
				showMsg(ErrorHelper.getThrowableErrorMsg(data.getException(),
						R.string.vote_query_order_later));
			else if (data.isQueryFail())
				showMsg(ErrorHelper.getThrowableErrorMsg(data.getException(),
						R.string.vote_query_order_later));
			else
				showMsg(ErrorHelper.getThrowableErrorMsg(data.getException(),
						R.string.vote_fail_to_pay));
		}
	}

	protected abstract void onPaySuccess(Result<T> data);

	protected abstract void onPayFail();

	private void showMsg(String msg) {
		ToastUtils.display(mContext, msg);
	}

	/**
	 * Returns null instead of failing when the resource lookup throws.
	 */
	private String getString(int resId) {
		String s = null;
		try {
			s = mContext.getString(resId);
		} catch (Exception e) {
		}
		return s;
	}

	private void dismissLoadingDlg() {
		if (mLoadingDlg != null && mLoadingDlg.isShowing()) {
			mLoadingDlg.dismiss();
			mLoadingDlg = null;
		}
	}

	private void showLoadingDlg() {

		// Dismisses any spinner already shown so that a new stage does not stack a second one.
		dismissLoadingDlg();

		mLoadingDlg = ProgressDialog.show(mContext, "", "", true, false);
		mLoadingDlg.setCanceledOnTouchOutside(false);

	}

	private void showWaitDlg() {

		mWaitDlg = ProgressDialog
				.show(mContext, "",
						getString(R.string.vote_querying_payResult),
						true, false);
		mWaitDlg.setCanceledOnTouchOutside(false);

	}

	private void dismissWaitDlg() {
		if (mWaitDlg != null && mWaitDlg.isShowing()) {
			mWaitDlg.dismiss();
			mWaitDlg = null;
		}
	}


}
