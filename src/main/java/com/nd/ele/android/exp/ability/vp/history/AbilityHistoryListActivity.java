/*
 * Shows a paged list of a user's past ability-exam sessions for one online exam, with
 * pull-to-refresh and load-more. launch packs a Config into the intent extras under
 * HISTORY_CONFIG. afterCreate then builds the views and an adapter backed by
 * AbilityHistoryListIntermediary before creating the presenter with the config's exam id. The
 * presenter drives the screen through the Contract.View methods here: it supplies full or appended
 * session lists, the total used for row numbering, and loading and error states. Refresh and
 * load-more gestures are forwarded straight to the presenter, and tapping a row opens the result
 * screen for that session when its status allows.
 */
package com.nd.ele.android.exp.ability.vp.history;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.exp.ability.vp.base.AbilityBaseCompatActivity;
import com.nd.ele.android.exp.ability.vp.result.AbilityResultActivity;
import com.nd.ele.android.exp.ability.vp.result.AbilityResultConfig;
import com.nd.ele.android.exp.common.utils.ExpLog;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.common.widget.RecyclerViewHeaderFooterAdapter;
import com.nd.ele.android.exp.common.widget.SwipeRefreshLayoutPlus;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.hy.android.commons.data.Restore;

import java.io.Serializable;
import java.util.List;

/**
 * 能力报告的历史记录
 */
public class AbilityHistoryListActivity extends AbilityBaseCompatActivity implements AbilityHistoryListContract.View {

    private static final String HISTORY_CONFIG = "history_config";

    /**
     * Uses the same key that getIntent stores the config under in the extras.
     */
    @Restore(HISTORY_CONFIG)
    private Config mConfig;
    private ExpComSkinHeader mSimpleHeader;
    private SwipeRefreshLayoutPlus mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private LoadingAndTipView mLoadingAndTipView;

    private RecyclerViewHeaderFooterAdapter mRecyclerViewAdapter;
    private AbilityHistoryListIntermediary mIntermediary;
    private View mViewLoadingMore;
    private AbilityHistoryListContract.Presenter mPresenter;

    /**
     * A null config is logged and ignored, so no screen is started.
     */
    public static void launch(Context context, Config config) {
        if (config == null) {
            ExpLog.e("PeriodHistoryActivity", "config == null");
            return;
        }
        Intent intent = getIntent(context, config);
        context.startActivity(intent);
    }

    /**
     * setFlags replaces any flags already on the intent rather than adding to them.
     */
    public static void launch(Context context, Config config, int intentFlag) {
        if (config == null) {
            ExpLog.e("PeriodHistoryActivity", "config == null");
            return;
        }
        Intent intent = getIntent(context, config);
        intent.setFlags(intentFlag);
        context.startActivity(intent);
    }

    private static Intent getIntent(Context context, Config config) {
        Intent intent = new Intent(context, AbilityHistoryListActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(HISTORY_CONFIG, config);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ability_history;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // The presenter receives this activity as its view, so the widgets and intermediary it may
        // update are set up before it starts.
        initView();
        intiPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the presenter's subscriptions when the screen is destroyed; the null check
        // covers a destroy that happens before intiPresenter ran.
        if (mPresenter != null) {
            mPresenter.unSubscribe();
        }
    }

    private void intiPresenter() {
        mPresenter = new AbilityHistoryListPresenter(getDataLayer().getExamService(), this
                , SchedulerProvider.getInstance(), mConfig.getOnlineExamId());
        mPresenter.start();
    }

    private void initView() {
        mSimpleHeader = (ExpComSkinHeader) findView(R.id.sh_header);
        mSwipeRefreshLayout = (SwipeRefreshLayoutPlus) findView(R.id.srl_list);
        mRecyclerView = (RecyclerView) findView(R.id.rv_list);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);

        mSimpleHeader.bindBackAction(this);
        mSimpleHeader.setCenterText(R.string.ele_exp_ability_history_report);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);

        mIntermediary = new AbilityHistoryListIntermediary(mConfig, new AbilityHistoryListIntermediary.OnItemClick() {
            @Override
            public void onClick(UserExamSession userExamSession) {
                // Only sessions with status 1 or 2 open a result screen, keyed by the session id;
                // any other status just shows a message.
                if (userExamSession.getStatus() == 2 || userExamSession.getStatus() == 1) {
                    //查看个别情况
                    AbilityResultActivity.launch(AbilityHistoryListActivity.this, new AbilityResultConfig.Builder().setSessionId(userExamSession.getUserExamSessionId()).build());
                } else {
                    showMessage(R.string.ele_exp_ability_un_sore);
                }
            }
        });
        mRecyclerViewAdapter = new RecyclerViewHeaderFooterAdapter(linearLayoutManager, mIntermediary);
        mRecyclerView.setAdapter(mRecyclerViewAdapter);

        // Inflated without a parent and kept INVISIBLE rather than GONE, so the footer keeps its
        // space while hidden.
        mViewLoadingMore = LayoutInflater.from(this).inflate(R.layout.ele_exp_ability_loading_more, null);
        mViewLoadingMore.setVisibility(View.INVISIBLE);
        mRecyclerViewAdapter.addFooter(mViewLoadingMore);

        mSwipeRefreshLayout.setColorSchemeResources(R.color.ele_exp_color14, R.color.ele_exp_color17);

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.onRefreshing();
            }
        });

        mSwipeRefreshLayout.setOnLoadMoreListener(new SwipeRefreshLayoutPlus.OnLoadMoreListener() {
            @Override
            public void onLoadingMore() {
                // The number of rows already loaded is handed to the presenter with each load-more
                // request.
                mPresenter.onLoadingMore(mIntermediary.getItemCount());
            }
        });
    }

    @Override
    public void addHistoryListAndClearOld(List<UserExamSession> userExamSessionList) {
        // A null list leaves the current rows untouched; otherwise the old rows are dropped before
        // the new ones are added.
        if (userExamSessionList != null) {
            mIntermediary.clearData();
            mIntermediary.addData(userExamSessionList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addHistoryList(List<UserExamSession> userExamSessionList) {
        // Appends to the rows already shown; a null list is ignored.
        if (userExamSessionList != null) {
            mIntermediary.addData(userExamSessionList);
            mRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setLoadingMoreIndicator(boolean active) {
        // Pull-to-refresh is disabled while a load-more runs, and the footer view is visible only
        // during that time.
        mSwipeRefreshLayout.setLoadingMore(active);
        mSwipeRefreshLayout.setEnabled(!active);
        mViewLoadingMore.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void setHistoryTotal(int total) {
        // The intermediary numbers rows counting down from this total.
        if (mIntermediary != null) {
            mIntermediary.setTotal(total);
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        // Hiding the indicator also ends any pull-to-refresh or load-more still showing, so one
        // call closes all three indicators.
        if (active) {
            mLoadingAndTipView.showLoadingView();
        } else {
            if (mSwipeRefreshLayout.isRefreshing()) {
                mSwipeRefreshLayout.setRefreshing(false);
            }
            if (mSwipeRefreshLayout.isLoadingMore()) {
                setLoadingMoreIndicator(false);
            }
            mLoadingAndTipView.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(int msgId) {
        showErrorIndicator(getString(msgId));
    }

    @Override
    public void showErrorIndicator(String msg) {
        // With no rows shown, the error fills the screen with a retry that restarts the presenter;
        // otherwise the rows stay visible and only a message appears.
        if (mIntermediary == null || mIntermediary.getItemCount() <= 0) {
            mLoadingAndTipView.showFail(msg, new LoadingAndTipView.ClickRetryListener() {
                @Override
                public void onRetry() {
                    mPresenter.start();
                }
            });
        } else {
            showMessage(msg);
        }
    }

    /**
     * Serializable so it can travel in the intent extras; it is built with Builder, whose apply
     * copies the exam id and pass model in one step.
     */
    public static class Config implements Serializable {
        private int mPassModel;
        private String mOnlineExamId;

        public Config() {
        }

        public String getOnlineExamId() {
            return mOnlineExamId;
        }

        public int getPassModel() {
            return mPassModel;
        }

        public static class Builder {
            private int mPassModel;
            private String mOnlineExamId;

            public Builder() {
            }

            private void apply(Config config) {
                config.mOnlineExamId = mOnlineExamId;
                config.mPassModel = mPassModel;
            }

            public Builder setOnlineExamId(String onlineExamId) {
                mOnlineExamId = onlineExamId;
                return this;
            }

            public Builder setPassModel(int passModel) {
                mPassModel = passModel;
                return this;
            }

            public Config build() {
                Config config = new Config();
                apply(config);
                return config;
            }
        }
    }
}
