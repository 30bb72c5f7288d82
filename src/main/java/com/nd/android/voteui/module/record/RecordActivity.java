/*
 * Web page screen for vote or award records: it reads a RecordPageRequest from the intent extras,
 * and a RecordPresenter attached in initData gives it the URL, which setModel loads, and the
 * title, which showTitle sets.
 */
package com.nd.android.voteui.module.record;

import com.nd.android.voteui.base.BaseWebViewActivity;

public class RecordActivity extends BaseWebViewActivity implements IRecordView {
	private RecordPresenter mPresenter;
	private RecordPageRequest mRequest;

	@Override
	protected String getPageTitle() {
		// No title at creation; the presenter sets it through showTitle once it attaches.
		return null;
	}

	@Override
	protected void initIntent() {
		mRequest = RecordPageRequest.getRequest(getIntent().getExtras());
	}

	@Override
	protected void initViews() {
	}

	@Override
	protected void initListeners() {
	}

	@Override
	protected void initData() {
		mPresenter = new RecordPresenter(mRequest);
		mPresenter.attach(this);
	}

	@Override
	public void onDestroyed() {
		super.onDestroyed();
		// Detaching stops the presenter from driving this view after it is destroyed.
		mPresenter.detach();
	}

	public void showProgress(String msg) {
		mDialog.show(msg);
	}

	public void hideProgress() {
		mDialog.dismiss();
	}

	public void error(Throwable t) {
		showError(t);
	}

	@Override
	public void showTitle(String title) {
		setTitle(title);
	}

	@Override
	public void setModel(String data) {
		loadUrl(data);
	}
}
