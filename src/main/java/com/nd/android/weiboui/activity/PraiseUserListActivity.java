/*
 * Shows, in a dimmed dialog-style window, the users who praised the object whose id arrives in the
 * object_ids extra, four to a row with a full-width footer. The activity asks
 * PraiseUserListPresenter for pages, and the presenter answers through onPraiseUserListGet, then
 * onCompleted or onError. The initial and load-more requests set isLoading first, and those two
 * callbacks clear it, which keeps end-of-list requests from overlapping. The presenter is attached
 * in onCreate and detached in onDestroy.
 */
package com.nd.android.weiboui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.WindowManager;

import com.nd.android.cmtirt.bean.interaction.CmtIrtUserPraiseInfo;
import com.nd.android.weiboui.activity.presenter.PraiseUserListPresenter;
import com.nd.android.weiboui.activity.viewInterface.IPraiseUserList;
import com.nd.android.weiboui.adapter.PraiseUserListAdapter;
import com.nd.android.weiboui.widget.RecyclerSpace;
import com.nd.app.factory.leadership.R;

import java.util.List;

import widgets.RecyclerView.RecyclerViewExt;

public class PraiseUserListActivity extends WeiboBaseActivity implements IPraiseUserList {

    private PraiseUserListPresenter mPresenter;
    private PraiseUserListAdapter mAdapter;
    private String mObjectId;
    private boolean isLoading = false;
    private SwipeRefreshLayout mSwipeRefresh;
    private RecyclerViewExt mRecyclerViewExt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touching outside the window closes it, matching the transparent dialog theme set in
        // initTheme.
        setFinishOnTouchOutside(true);

        setContentView(R.layout.weibo_activity_praise_users_list_show);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        mPresenter = new PraiseUserListPresenter();
        mPresenter.attach(this);
        mAdapter = new PraiseUserListAdapter(this);


        mObjectId = getIntent().getStringExtra("object_ids");
        getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        setWindowManagerParam();
        initComponent();
        initData(savedInstanceState);
    }
    
    private void setWindowManagerParam() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.dimAmount = 0.4f;
        // Assigns rather than adds, so the window keeps only FLAG_DIM_BEHIND, which dims what lies
        // behind it by the 0.4 set above.
        lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        getWindow().setAttributes(lp);
    }

    @Override
    protected void initTheme()
    {
        setTheme(R.style.weibo_dialog_transparent); 
    }
    private void initComponent() {
        mSwipeRefresh = (SwipeRefreshLayout) findViewById(R.id.srlRefresh);
        mSwipeRefresh.setColorSchemeResources(R.color.color14);
        mRecyclerViewExt = (RecyclerViewExt) findViewById(R.id.rveList);

        final GridLayoutManager manager = new GridLayoutManager(PraiseUserListActivity.this, 4, GridLayoutManager.VERTICAL, false);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Positions past the real items are footers and take all four spans. With six
                // users, the footer at position 6 gets span 4 and fills its own row, while each
                // user cell gets span 1.
                return position >= mAdapter.getRealItemCount() ? manager.getSpanCount() : 1;
            }
        });

        mRecyclerViewExt.setLayoutManager(manager);
        mRecyclerViewExt.setAdapter(mAdapter);

        mRecyclerViewExt.addItemDecoration(new RecyclerSpace(getResources().getDimensionPixelOffset(R.dimen.weibo_msg_user_list_divide_width), getResources().getColor(R.color.color10)));

        initLoadMoreListener();
        initPullRefresh();

    }

    private void initData(Bundle savedInstanseState) {
        // Marked as loading before the first request, so the last-item listener cannot start a
        // second one before the presenter answers.
        isLoading = true;
        mPresenter.getPraiseUserList(mObjectId, true);
        mSwipeRefresh.setRefreshing(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.detach();
    }

    @Override
    public void onPraiseUserListGet(List<CmtIrtUserPraiseInfo> irtUserPraiseInfos, boolean isPullFefresh) {
        if (null != irtUserPraiseInfos && !irtUserPraiseInfos.isEmpty()) {
            // A full page of 20 means more may follow, so the presenter moves to the next page; a
            // shorter page leaves it where it is.
            if (irtUserPraiseInfos.size() == 20) {
                mPresenter.nextPage();
            }

            if (null != mAdapter) {
                // A refresh replaces the adapter's list and a load-more appends to it. A null or
                // empty result changes neither, but the footer still switches to its finished
                // state and the adapter is notified.
                if (isPullFefresh) {
                    mAdapter.setmUserListPraiseInfo(irtUserPraiseInfos);
                } else {
                    mAdapter.addUserListInfo(irtUserPraiseInfos);
                }
            }
        }
        addOrRemoveFooterView(irtUserPraiseInfos);
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCompleted() {
        isLoading = false;
        if (null != mSwipeRefresh) mSwipeRefresh.setRefreshing(false);
    }

    @Override
    public void onError(java.lang.Throwable e) {
        isLoading = false;
        if (null != mSwipeRefresh) mSwipeRefresh.setRefreshing(false);
    }
    
    private void initLoadMoreListener() {
        mRecyclerViewExt.setOnLastItemVisibleListener(new RecyclerViewExt.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Loads more only when idle and when the presenter's total differs from the number
                // of users already shown.
                if (!isLoading && mPresenter.getmSumCount() != mAdapter.getRealItemCount()) {
                    isLoading = true;
                    mPresenter.getPraiseUserList(mObjectId, false);
                }
            }
        });
    }
    
    private void initPullRefresh() {
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    mPresenter.getPraiseUserList(mObjectId,true);
                }
            }
        });
    }

    public static void start(@NonNull Context context,String objectId) {
        // A null or empty id starts nothing.
        if (!TextUtils.isEmpty(objectId)) {
            Intent intent = new Intent(context,PraiseUserListActivity.class);
            intent.putExtra("object_ids", objectId);
            context.startActivity(intent);
        } 
    }

    public void addOrRemoveFooterView(List<CmtIrtUserPraiseInfo> irtUserPraiseInfos) {
        //默认显示
        if (null != irtUserPraiseInfos && irtUserPraiseInfos.size() >= 20) {
            mAdapter.addDefaultFooterView();
        } else {
            mAdapter.setFinishFooterView();
            mAdapter.removeDefaultFooterView();
        }
    }
    
}
