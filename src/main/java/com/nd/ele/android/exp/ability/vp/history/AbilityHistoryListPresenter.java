/*
 * Pages a user's past attempts at one exam into the history list view. start and onRefreshing both
 * fetch from offset 0, onLoadingMore fetches later pages of PAGE_SIZE rows, and each result either
 * replaces or appends rows according to its offset. The total from the latest response decides
 * whether more pages are requested. Requests run on the io scheduler and reach the view on the ui
 * scheduler; all of them sit in one CompositeSubscription, so unSubscribe drops any still pending.
 */
package com.nd.ele.android.exp.ability.vp.history;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.api.ExamApi;
import com.nd.ele.android.exp.data.model.UserExamSessionPage;

import rx.subscriptions.CompositeSubscription;

/**
 * Pages the user's past attempts at an exam from the exam server.
 */
public class AbilityHistoryListPresenter implements AbilityHistoryListContract.Presenter {

    /**
     * Rows asked for per request, passed as the limit to getUserExamSessions.
     */
    static final int PAGE_SIZE = 10;

    private final ExamApi mExamService;
    private final AbilityHistoryListContract.View mView;
    private final SchedulerProvider mSchedulerProvider;
    private final String mOnlineExamId;
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();
    /**
     * The count reported by the last loaded page; it stays 0 until a page arrives, so
     * onLoadingMore before the first load does nothing.
     */
    private int mTotal;

    public AbilityHistoryListPresenter(ExamApi examService, AbilityHistoryListContract.View view,
                                       SchedulerProvider schedulerProvider, String onlineExamId) {
        mExamService = examService;
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mOnlineExamId = onlineExamId;
    }

    @Override
    public void start() {
        mView.setLoadingIndicator(true);
        load(0);
    }

    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void onRefreshing() {
        load(0);
    }

    @Override
    public void onLoadingMore(int offset) {
        // With mTotal 25, for example, offset 20 still loads, while offset 25 returns here without
        // a request.
        if (offset >= mTotal) {
            return;
        }
        mView.setLoadingMoreIndicator(true);
        load(offset);
    }

    private void load(final int offset) {
        mSubscriptions.add(mExamService.getUserExamSessions(mOnlineExamId, offset, PAGE_SIZE)
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .subscribe(page -> onLoaded(page, offset), throwable -> {
                    // On failure only the first-page loading indicator is turned off before the
                    // throwable's message is shown.
                    mView.setLoadingIndicator(false);
                    mView.showErrorIndicator(throwable.getMessage());
                }));
    }

    private void onLoaded(UserExamSessionPage page, int offset) {
        // Each page resets the total, so a count that changed on the server is picked up on the
        // next load.
        mTotal = page.getCount();
        mView.setHistoryTotal(mTotal);
        // Offset 0 comes from start or onRefreshing, so those rows replace the list instead of
        // extending it.
        if (offset == 0) {
            mView.addHistoryListAndClearOld(page.getItems());
        } else {
            mView.addHistoryList(page.getItems());
        }
        mView.setLoadingIndicator(false);
        // An empty history shows the empty-list message after the rows have been cleared.
        if (mTotal == 0) {
            mView.showErrorIndicator(R.string.ele_exp_ability_history_empty);
        }
    }
}
