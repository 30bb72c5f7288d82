/*
 * Hosts the evaluation answering screen: a title bar fragment and a paper player fragment in two
 * containers, under a loading and tip overlay. afterCreate finds the overlay, builds and starts
 * the presenter with the restored config, then adds the title bar. The presenter reports back
 * through the View contract by toggling loading, showing errors whose retry starts it again, and
 * handing over the player config. Bus events drive the rest: player load success, back press and
 * submit success. onStop drops the presenter's subscriptions, and onStart restarts it only if no
 * player config had arrived.
 */
package com.nd.ele.android.exp.container.vp.evaluation.memory;

import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.container.vp.base.ContainerBaseFragment;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.core.data.inject.ExpDataLayerHelper;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarConfig;
import com.nd.ele.android.exp.core.extra.titlebar.ResponseTitleBarFragment;
import com.nd.ele.android.exp.core.player.paper.ExpCoreConfig;
import com.nd.ele.android.exp.core.player.paper.PaperPlayerFragment;
import com.nd.ele.android.exp.core.provider.ExpExtraEventProvider;
import com.nd.ele.android.exp.data.model.UserPaperAnswer;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.hy.android.problem.util.ui.FragmentBuilder;

/**
 * <p>
 * 测评类的Fragment容器
 */
public class EvaMemoryContainerFragment extends ContainerBaseFragment implements EvaMemoryContainerContract.View {

    public static final String TAG = "ResponseContainerFragment";

    private static final String CONTAINER_CONFIG = "container_config";

    /**
     * The key matches the one newInstance stores the config under, and afterCreate reads this
     * field to build both the presenter and the title bar.
     */
    @Restore(CONTAINER_CONFIG)
    private EvaMemoryContainerConfig mContainerConfig;

    private LoadingAndTipView mViewLoadingAndTip;

    private EvaMemoryContainerContract.Presenter mPresenter;

    private ExpCoreConfig mExpCoreConfig;

    /**
     * Set by the player load-success event; onBackPressed uses it to choose between submitting and
     * leaving.
     */
    private boolean mPaperPlayerLoadFinish;

    private boolean mRestartOnStart;

    private ProblemContext mProblemContext;

    public static EvaMemoryContainerFragment newInstance(EvaMemoryContainerConfig responseContainerConfig) {
        return (EvaMemoryContainerFragment) FragmentBuilder.create(new EvaMemoryContainerFragment()).putSerializable(CONTAINER_CONFIG, responseContainerConfig).build();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ctn_fragment_container;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        initView();
        initPresenter();
        showTitleBarFragment();
    }

    private void initView() {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
    }

    /**
     * start runs at once and may call back into the view, so initView has to come first to set
     * mViewLoadingAndTip.
     */
    private void initPresenter() {
        mPresenter = new EvaMemoryContainerPresenter(this, ExpDataLayerHelper.INSTANCE.getDataLayer(),
                mContainerConfig, SchedulerProvider.getInstance());
        mPresenter.start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Example: stopped before the paper arrives, mExpCoreConfig is null, so the flag is true
        // and the next onStart starts the presenter again; clearing the flag first limits this to
        // one restart per stop.
        if (mRestartOnStart && mPresenter != null) {
            mRestartOnStart = false;
            mPresenter.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // The subscriptions are dropped on stop; if the paper had not been delivered yet, start
        // is called again on the next start.
        if (mPresenter != null) {
            mRestartOnStart = mExpCoreConfig == null;
            mPresenter.unSubscribe();
        }
    }

    private void showTitleBarFragment() {
        Fragment fragment = ResponseTitleBarFragment
                .newInstance(new ResponseTitleBarConfig.Builder().setSessionId(mContainerConfig.getSessionId())
                        .build());
        addFragment(fragment, R.id.fl_title_bar);
    }

    @Override
    public void showPaperPlayerFragment(ExpCoreConfig expCoreConfig) {
        // Kept so onStop can tell whether the paper was already delivered.
        mExpCoreConfig = expCoreConfig;
        Fragment fragment = PaperPlayerFragment.newInstance(expCoreConfig);
        addFragment(fragment, R.id.fl_paper_player);
    }

    private void addFragment(Fragment fragment, @IdRes int containerViewId) {
        // replace rather than add means a repeated call swaps out the fragment already in that
        // container instead of stacking a second one.
        FragmentManager fm = getActivity().getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        ft.replace(containerViewId, fragment);
        ft.commit();
    }

    @Override
    public boolean isAddedFragment() {
        return isAdded();
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int msgId) {
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        // A listener is always passed, so every error here uses the retry screen, and retry reruns
        // the presenter's start.
        mViewLoadingAndTip.showFail(msg, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                if (mPresenter != null) {
                    mPresenter.start();
                }
            }
        });
    }

    /**
     * Called by the event bus when the player reports it has loaded; it marks loading finished,
     * caches the problem context, hides the overlay and hands the start info on to the title bar.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS")
    private void onPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        mPaperPlayerLoadFinish = true;
        mProblemContext = ExpCacheManager.getInstance().getProblemContext();
        setLoadingIndicator(false);
        EventBus.postEvent("ele.exp.core.ON_SHOW_RESPONSE_TITLE_BAR", startAnswerInfo);
    }

    /**
     * Before the player loads, back simply closes the activity; afterwards it requests a manual
     * submit, and the submit-success handler below finishes the activity.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_BACK_PRESS")
    private void onBackPressed() {
        if (mPaperPlayerLoadFinish) {
            ExpExtraEventProvider.postManualSubmit();
        } else {
            getActivity().finish();
        }
    }

    /**
     * A successful submit ends the screen by finishing the host activity.
     */
    @ReceiveEvents(name = "ele.exp.core.ON_SUBMIT_SUCCESS")
    private void onSubmitSuccess(UserPaperAnswer userPaperAnswer) {
        getActivity().finish();
    }
}
