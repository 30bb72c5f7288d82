/*
 * Shows the current user's votes as a pull-to-refresh list built on the BaseListViewActivity
 * template, with each row drawn by VotesAdapter. initData creates a MyVotesPresenter, attaches
 * this activity to it and asks for the first page. loadList hands every later request to that
 * presenter, and onDestroyed detaches it. Tapping a row opens the vote detail page for the
 * matching VoteInfo.
 */
package com.nd.android.voteui.module.list;

import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.nd.android.votesdk.bean.VoteInfo;
import com.nd.android.voteui.base.BaseListAdapter;
import com.nd.android.voteui.base.BaseListViewActivity;
import com.nd.android.voteui.component.VotePageHelper;
import com.nd.android.voteui.module.detail.enity.VoteDetailPageRequest;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 我的投票列表页
 */

public class MyVotesActivity extends BaseListViewActivity<VoteInfo> {

    private VotesAdapter mAdapter;

    private MyVotesPresenter mPresenter;

    public MyVotesActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPageTitle() {
        return getString(R.string.vote_title_my_vote);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.vote_vote_list_activity;
    }

    @Override
    protected int getPullToRefreshListViewId() {
        return R.id.list_view;
    }

    @Override
    protected PullToRefreshBase.Mode getRefreshMode() {
        // BOTH lets the list be pulled down as well as pulled up.
        return PullToRefreshBase.Mode.BOTH;
    }

    @Override
    protected BaseListAdapter<VoteInfo> getAdapter() {
        // Created lazily once and then reused, so repeated calls return the same adapter.
        if (mAdapter == null) {
            mAdapter = new VotesAdapter(this);
        }
        return mAdapter;
    }

    @Override
    protected void initIntent() {

    }

    @Override
    protected void initSubViews() {

    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {
        // The presenter exists only from here on, and loadList and onDestroyed both use it, so
        // initData must run before either of them.
        mPresenter = new MyVotesPresenter();
        mPresenter.attach(this);
        loadList(true);
    }


    @Override
    protected void onDestroyed() {
        super.onDestroyed();
        // Pairs with the attach in initData, so the presenter's detach hook runs when the page
        // goes away.
        mPresenter.detach();
    }

    @Override
    protected void loadList(boolean isRefresh) {
        // initData passes true for the first load.
        mPresenter.load(isRefresh);
    }


    @Override
    protected void handleOnListViewItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // 跳转到投票详情，列表位置需减一对应数据下标
        VoteDetailPageRequest request = new VoteDetailPageRequest();
        // Row position 1 reads mList index 0. The shift expects one row before the data, so
        // position 0 would ask for index -1.
        request.setVoteId(mList.get(position - 1).getId());
        VotePageHelper.instance().goVoteDetailPage(this, request);
    }
}
