/*
 * Runs the voting flow in a transparent activity with no toolbar and no title. It reads a
 * VotingPageRequest from the intent extras and builds a VotingDialog. It creates a
 * VotingPresenter, which reports back only through the IVotingView methods: setModel fills and
 * shows the dialog, openAnonymous toggles its anonymous control, and finishPage closes the
 * activity. The dialog's confirm and cancel buttons are routed back here, either to the
 * presenter's doVote or to finish.
 */
package com.nd.android.voteui.module.voting.vote;

import com.nd.android.voteui.base.BaseActivity;
import com.nd.app.factory.leadership.R;

import java.util.List;

public class VotingActivity extends BaseActivity implements IVotingView {

    private VotingDialog mVotingDialog;

    private VotingPageRequest mRequest;

    private VotingPresenter mPresenter;

    //region 1.Layout
    @Override
    protected int getLayoutId() {
        return R.layout.vote_voting_activity;
    }

    @Override
    public int getToolBarId() {
        return 0;
    }

    @Override
    protected String getPageTitle() {
        return null;
    }

    @Override
    protected void initTheme() {
        setTheme(R.style.Vote_Transparent_Activity);
    }
    //endregion

    //region 2.Init Methods
    @Override
    protected void initIntent() {
        // The result is null when the extras are missing, lack the request key, or fail to parse;
        // the presenter's null checks then skip loading, so no dialog appears.
        mRequest = VotingPageRequest.getRequest(getIntent().getExtras());
    }

    @Override
    protected void initViews() {
        mVotingDialog = new VotingDialog(this);
    }

    @Override
    protected void initListeners() {
        mVotingDialog.setListener(new VotingDialog.IVotingDialogListener() {
            @Override
            public void onConfirmVoting(Boolean isAnonymous, int count) {
                mVotingDialog.dismiss();
                // The dialog is dismissed before voting starts, so only the progress indicator
                // stays visible until the presenter calls finishPage.
                mPresenter.doVote(isAnonymous, count);
            }

            @Override
            public void onCancelVoting() {
                mVotingDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        // The presenter drives mVotingDialog through setModel and openAnonymous, so the dialog
        // must already exist by the time the presenter uses this view.
        mPresenter = new VotingPresenter(this, mRequest);
        mPresenter.attach(this);
    }
    //endregion

    @Override
    protected void onDestroyed() {
        super.onDestroyed();
        if (mVotingDialog != null) {
            mVotingDialog.dismiss();
        }
        // The presenter's callbacks check its view for null before using it, so a vote that
        // completes after destroy does not touch this activity.
        mPresenter.detach();
    }


    //region 3.IView
    @Override
    public void showProgress(String msg) {
        mDialog.show(msg);
    }

    @Override
    public void hideProgress() {
        mDialog.dismiss();
    }

    @Override
    public void error(Throwable throwable) {
        showError(throwable);
    }

    @Override
    public void setModel(List<Integer> list) {
        // An empty or null list leaves the dialog hidden; in that case the presenter has already
        // called finishPage.
        if (list != null && list.size() != 0) {
            mVotingDialog.setList(list);
            mVotingDialog.show();
        }
    }
    //endregion

    //region 4.IVotingView接口方法
    @Override
    public void openAnonymous(boolean isOpenAnonymous) {
        mVotingDialog.setAnonymousViewEnable(isOpenAnonymous);
    }

    @Override
    public void finishPage() {
        finish();
    }
    //endregion
}
