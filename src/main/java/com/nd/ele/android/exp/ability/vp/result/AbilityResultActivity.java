/*
 * Shows the score and hand-in time of one ability-test attempt. launch puts an AbilityResultConfig
 * in the intent under RESULT_CONFIG, and the ele base restores it into mConfig before afterCreate
 * runs. afterCreate sets up the header and the loading view, then load fetches the session by its
 * id. On success two text views are filled; on failure the message is shown with a retry that
 * calls load again. The one subscription is kept so onDestroy can drop a request still pending.
 */
package com.nd.ele.android.exp.ability.vp.result;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.exp.ability.vp.base.AbilityBaseCompatActivity;
import com.nd.ele.android.exp.common.utils.TimeUtils;
import com.nd.ele.android.exp.common.widget.ExpComSkinHeader;
import com.nd.ele.android.exp.common.widget.LoadingAndTipView;
import com.nd.ele.android.exp.core.common.schedulers.SchedulerProvider;
import com.nd.ele.android.exp.data.model.UserExamSession;
import com.nd.hy.android.commons.data.Restore;

import rx.Subscription;

/**
 * The report of one ability-test attempt: its score and when it was handed in.
 */
public class AbilityResultActivity extends AbilityBaseCompatActivity {

    private static final String RESULT_CONFIG = "result_config";

    @Restore(RESULT_CONFIG)
    private AbilityResultConfig mConfig;
    private LoadingAndTipView mLoadingAndTipView;
    private Subscription mSubscription;

    public static void launch(Context context, AbilityResultConfig config) {
        Intent intent = new Intent(context, AbilityResultActivity.class);
        intent.putExtra(RESULT_CONFIG, config);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_exp_ability_result;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ExpComSkinHeader header = (ExpComSkinHeader) findView(R.id.sh_header);
        header.bindBackAction(this);
        header.setCenterText(R.string.ele_exp_ability_result);
        mLoadingAndTipView = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        // load needs mLoadingAndTipView to be set first, because it shows the loading view at
        // once.
        load();
    }

    private void load() {
        mLoadingAndTipView.showLoadingView();
        SchedulerProvider schedulers = SchedulerProvider.getInstance();
        // Each retry replaces mSubscription, so onDestroy cancels only the latest request.
        mSubscription = getDataLayer().getExamService().getUserExamSession(mConfig.getSessionId())
                .subscribeOn(schedulers.io())
                .observeOn(schedulers.ui())
                .subscribe(this::show, throwable -> mLoadingAndTipView.showFail(throwable.getMessage(), this::load));
    }

    private void show(UserExamSession session) {
        // The score is rounded to the nearest whole number before formatting (86.5 shows as 87).
        // The submit time is appended after its label, converted to device-local yyyy-MM-dd HH:mm.
        mLoadingAndTipView.dismissLoadingView();
        ((TextView) findView(R.id.tv_result)).setText(String.format(getString(R.string.ele_exp_ability_score),
                Math.round(session.getScore())));
        ((TextView) findView(R.id.tv_submit_time)).setText(getString(R.string.ele_exp_core_submit_time)
                + TimeUtils.isoToDateString(session.getSubmitTime()));
    }

    @Override
    protected void onDestroy() {
        // The null check covers the screen being destroyed before load has run.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
