/*
 * Decides whether the evaluation container may open the paper player. start fetches the user's
 * exam session by id on the io scheduler and handles the result on the ui scheduler. A session
 * with status 0 leads to showPaperPlayerFragment with a config carrying the session's id; any
 * other status, or a failed request, shows an error instead. The request is held in a
 * CompositeSubscription that unSubscribe clears.
 */
package com.nd.ele.android.exp.container.vp.evaluation.memory;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayer;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.data.model.UserExamSession;

import rx.subscriptions.CompositeSubscription;

/**
 * Loads the attempt from the exam server; one still being answered gets the paper player, which then
 * loads the paper itself. The loading view stays until the player says it has loaded.
 */
public class EvaMemoryContainerPresenter implements EvaMemoryContainerContract.Presenter {

    private final EvaMemoryContainerContract.View mView;
    private final ExpDataLayer mDataLayer;
    private final EvaMemoryContainerConfig mConfig;
    private final SchedulerProvider mSchedulerProvider;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public EvaMemoryContainerPresenter(EvaMemoryContainerContract.View view, ExpDataLayer dataLayer,
                                       EvaMemoryContainerConfig config, SchedulerProvider schedulerProvider) {
        mView = view;
        mDataLayer = dataLayer;
        mConfig = config;
        mSchedulerProvider = schedulerProvider;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        mSubscriptions.add(mDataLayer.getExamService().getUserExamSession(mConfig.getSessionId())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(this::onSessionLoaded, throwable -> mView.showErrorIndicator(throwable.getMessage())));
    }

    private void onSessionLoaded(UserExamSession session) {
        // The response can arrive after the fragment has left its activity; in that case the
        // result is dropped.
        if (!mView.isAddedFragment()) {
            return;
        }
        // Status 0 is the only value treated as open; any other status, such as 1, shows the
        // already-submitted message.
        if (session.getStatus() != 0) {
            mView.showErrorIndicator(R.string.ele_exp_ctn_already_submitted);
            return;
        }
        // The id passed on is the one the server returned, not the one from the config.
        mView.showPaperPlayerFragment(new ExpCoreConfig.Builder()
                .setSessionId(session.getUserExamSessionId()).build());
    }

    @Override
    public void unSubscribe() {
        // In RxJava, clear, unlike unsubscribe, leaves the composite usable, so start can be
        // called again afterwards.
        mSubscriptions.clear();
    }
}
