/*
 * Shared base for the vote detail presenters. While attached, it subscribes the presenter to the
 * default EventBus and registers its VotingHelper, undoing both on detach. As the IVotingListener,
 * it shows or hides the view's progress. A resumed flag kept by onResume and onPause gates a
 * dialog raised when a VoteTaskCompletedEvent arrives, and flower award activity results are
 * passed on to FlowerAwardHelper.
 */
package com.nd.android.voteui.module.detail.presenter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.util.Log;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.android.voteui.base.BasePresenter;
import com.nd.android.voteui.base.IView;
import com.nd.android.voteui.component.event.entity.VoteTaskCompletedEvent;
import com.nd.android.voteui.module.voting.IVotingListener;
import com.nd.android.voteui.module.voting.VotingHelper;
import com.nd.android.voteui.module.voting.award.flower.FlowerAwardHelper;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.language.StringUtils;

import de.greenrobot.event.EventBus;

public abstract class VotePresenter<V extends IView> extends BasePresenter<V> implements IVotingListener {

    /**
     * True only between onResume and onPause, which the hosting screen must forward; task dialogs
     * are skipped while it is false.
     */
    private boolean mNeedShow = false;
    private VotingHelper mHelper;

    public VotePresenter(Context context) {
        super(context);
        mHelper = new VotingHelper(context, this);
    }

    @Override
    protected void onAttach() {
        // The check avoids registering twice, which greenrobot EventBus rejects with an exception,
        // for example when onAttach runs again without a detach in between.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mHelper.register();
    }

    @Override
    protected void onDetach() {
        EventBus.getDefault().unregister(this);
        mHelper.unRegister();
    }

    @Override
    public void showProgress() {
        if (mView != null) {
            mView.showProgress(null);
        }
    }

    @Override
    public void hideProgress() {
        if (mView != null) {
            mView.hideProgress();
        }
    }

    public void onResume() {
        mNeedShow = true;
    }

    public void onPause() {
        mNeedShow = false;
    }

    public void onEventMainThread(final VoteTaskCompletedEvent event) {
        if (event != null && mNeedShow) {
            // The title, content, button text and component URL must all be non-empty; if any is
            // missing, only a warning is logged and no dialog is shown.
            if (!StringUtils.isEmpty(event.getTitle())
                    && !StringUtils.isEmpty(event.getContentText())
                    && !StringUtils.isEmpty(event.getJumpText())
                    && !StringUtils.isEmpty(event.getComponentUrl())) {
                new MaterialDialog.Builder(getContext())
                        .title(event.getTitle())
                        .content(event.getContentText())
                        .positiveText(event.getJumpText())
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The positive button opens the component URL carried by the
                                // event, while the negative button only carries the cancel label.
                                AppFactory.instance().goPage(getContext(), event.getComponentUrl());
                            }
                        })
                        .negativeText(R.string.vote_general_cancel)
                        .show();
            } else {
                Log.w("VoteTaskCompletedEvent", "openVoteTaskCompletedDialog: invalid event object, null or empty title, content text, jump text or component url.");
            }
        }
    }

    /**
     * Hands the activity result code and data to FlowerAwardHelper together with this presenter's
     * context.
     */
    public void handleOnFlowerResult(int resultCode, Intent data) {
        FlowerAwardHelper.instance().handleOnFlowerAwardResult(getContext(), resultCode, data);
    }

}
