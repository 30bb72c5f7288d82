/*
 * Main privacy page: it loads the user's privacy config through the presenter, shows an on/off
 * switch, and, while privacy is on, shows two entries that open the member list pages for the
 * visit and moments types. onCreate attaches the presenter, builds the views and then starts the
 * load. The presenter answers with onPrivacyConfigGet, onPrivacyConfigChanged or onError. Both
 * success callbacks stop the spinner and redraw from PrivacyManager.isUserEnablePrivacy, so the
 * shown state is read from PrivacyManager rather than passed in.
 */
package com.nd.android.weiboui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.nd.android.weiboui.activity.presenter.PrivacySettingPresenter;
import com.nd.android.weiboui.activity.viewInterface.IPrivacySetting;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.NoDoubleClickListener;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.frame.exception.DaoException;

import utils.EventAspect;

/**
 * 微博上隐私设置入口的主页
 * 该页面可设置隐私开关及相关的人员设置入口
 */
public class MicroblogPrivacySettingActivity extends WeiboBaseActivity implements IPrivacySetting {

    /**
     * Used only as a loading spinner; pull-to-refresh is disabled in initView.
     */
    private SwipeRefreshLayout swipeRefreshLayout;

    //隐私设置开关
    private ImageButton mPrivacyBt;
    //隐私设置一级入口布局
    private LinearLayout mPrivacyEntryContainer;
    //不让他人访问的入口布局
    private RelativeLayout mForbitOthersVisit;
    //不让他人看的入口布局
    private RelativeLayout mForbitOthersMoments;

    private PrivacySettingPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new PrivacySettingPresenter();
        // Attached before initData so that the load's callbacks can reach this view.
        mPresenter.attach(this);
        setContentView(R.layout.weibo_activity_privacy_setting);
        initView();
        initData();

        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_privacy_setting", null);
    }

    /**
     * 初始化界面UI
     */
    private void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.weibo_privacy_activity_title);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_layout);
        swipeRefreshLayout.setEnabled(false);

        // Made visible by setPrivacyEntryButtonState once a load or a switch succeeds.
        mPrivacyEntryContainer = (LinearLayout) findViewById(R.id.container_privacy_entry);

        mForbitOthersVisit = (RelativeLayout) findViewById(R.id.container_privacy_forbid_others_visit);
        mForbitOthersVisit.setOnClickListener(mPrivacyBtListener);

        mForbitOthersMoments = (RelativeLayout) findViewById(R.id.container_privacy_forbid_others_moments);
        mForbitOthersMoments.setOnClickListener(mPrivacyBtListener);

        mPrivacyBt = (ImageButton) findViewById(R.id.privacy_enable_button);
        mPrivacyBt.setOnClickListener(mPrivacyBtListener);
    }

    private void initData() {
        // The spinner runs until the presenter answers with onPrivacyConfigGet or onError.
        startLoading();
        mPresenter.getUserPrivacySetting();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * One listener serves the switch and both entries and branches on the clicked view's id.
     */
    NoDoubleClickListener mPrivacyBtListener = new NoDoubleClickListener() {
        @Override
        protected void onNoDoubleClick(View v) {
            int id = v.getId();
            if (id == R.id.privacy_enable_button) {
                // The switch image is not changed on tap; the new state appears only when
                // onPrivacyConfigChanged arrives.
                startLoading();
                //切换设置状态
                mPresenter.switchPrivacyState();
            } else if (id == R.id.container_privacy_forbid_others_visit) {
                // Each entry passes its PrivacyManager type constant, which the member page reads
                // back as its page type.
                WeiboActivityUtils.toPrivacyMemberManagerActivity(MicroblogPrivacySettingActivity.this, PrivacyManager.FORBIT_OTHERS_VISIT);
            } else if (id == R.id.container_privacy_forbid_others_moments) {
                WeiboActivityUtils.toPrivacyMemberManagerActivity(MicroblogPrivacySettingActivity.this, PrivacyManager.FORBIT_OTHERS_MOMENT);
            }
        }
    };

    /**
     * 根据是否开启隐私开关，设置隐私设置二级入口按钮的显示状态
     */
    private void setPrivacyEntryButtonState() {
        // The state comes from PrivacyManager, so a switch shows its new image only once
        // PrivacyManager holds the new value.
        if (PrivacyManager.isUserEnablePrivacy()) {
            mPrivacyBt.setImageResource(R.drawable.general_button_switch_open);
            mForbitOthersVisit.setVisibility(View.VISIBLE);
            mForbitOthersMoments.setVisibility(View.VISIBLE);
        } else {
            mPrivacyBt.setImageResource(R.drawable.general_button_switch_close);
            mForbitOthersVisit.setVisibility(View.GONE);
            mForbitOthersMoments.setVisibility(View.GONE);
        }
        // The container is shown in both branches, so after the first success the switch stays
        // visible even when both entries are hidden.
        mPrivacyEntryContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(DaoException e) {
        // On error the previous switch image and entry visibility are kept.
        stopLoading();
        if (e != null) {
            ToastUtils.display(this, ErrMsgHelper.getDaoExceptionErrMsg(this, e));
        }
    }

    @Override
    public void onPrivacyConfigGet() {
        stopLoading();
        setPrivacyEntryButtonState();
    }

    @Override
    public void onPrivacyConfigChanged() {
        stopLoading();
        setPrivacyEntryButtonState();
    }

    /**
     * Posting through the view queues the spinner change on the UI thread, whether it is called
     * from a click or from a presenter callback.
     */
    private void startLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    private void stopLoading() {
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        });
    }

}
