/*
 * Activity base that shows a pull-to-refresh list and serves as the IListView a list presenter
 * drives. initViews is final: it finds the PullToRefreshListView, adds the optional header and
 * footer, binds the subclass adapter, sets the refresh mode, and maps pull-down to loadList(true)
 * and pull-up to loadList(false). setList stores the list, passes it to the adapter and adjusts
 * the pull mode to whether there is anything to page past.
 */
package com.nd.android.voteui.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

public abstract class BaseListViewActivity<T> extends BaseActivity implements IListView<T> {

    protected List<T> mList;
    protected PullToRefreshListView mListView;

    protected final void initViews() {
        initListView();
        initSubViews();
    }

    protected void initListView() {
        mListView = (PullToRefreshListView) findViewById(getPullToRefreshListViewId());
        // Header and footer views are added before setAdapter is called on the next lines.
        initHeaderView();
        initFooterView();
        mListView.setAdapter(getAdapter());
        mListView.setMode(getRefreshMode());
        mListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
                loadList(false);
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
                handleOnListViewItemClick(adapterView, view, position, id);
            }
        });
    }

    private final void initHeaderView() {
        ListView listView = getListView();
        View headerView = initHeaderView(listView);
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
    }

    private final void initFooterView() {
        ListView listView = getListView();
        View footerView = initFooterView(listView);
        if (footerView != null) {
            listView.addFooterView(footerView);
        }
    }

    protected View initHeaderView(ViewGroup rootView) {
        return null;
    }

    protected View initFooterView(ViewGroup rootView) {
        return null;
    }

    @Override
    public void showProgress(String msg) {
        // During a pull the list already shows its own indicator, so the dialog is shown only for
        // loads not started by a pull.
        if (!mListView.isRefreshing()) {
            mDialog.show(msg);
        }
    }

    @Override
    public void hideProgress() {
        // Mirrors showProgress: if the dialog is showing it is closed, otherwise the progress came
        // from a pull, which onRefreshComplete ends.
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        } else {
            mListView.onRefreshComplete();
        }
    }

    @Override
    public void showMsg(String msg) {
        super.showMsg(msg);
    }

    @Override
    public void error(Throwable t) {
        super.showError(t);
    }

    @Override
    public void setList(List<T> list) {
        mList = list;
        // With BOTH configured, a null or empty list leaves only pull-down, since there is no page
        // to load after; a non-empty list restores BOTH.
        if (mList == null || mList.size() <=0) {
            View emptyView = getEmptyView();
            if (emptyView != null) {
                // The empty view is set only when a subclass supplies one through getEmptyView.
                mListView.setEmptyView(emptyView);
            }
            if (getRefreshMode() == PullToRefreshBase.Mode.BOTH) {
                mListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        } else {
            if (getRefreshMode() == PullToRefreshBase.Mode.BOTH) {
                mListView.setMode(PullToRefreshBase.Mode.BOTH);
            }
        }
        // The adapter gets the same list reference, possibly null, and the subclass hook runs
        // after it.
        getAdapter().setList(mList);
        handleOnAfterSetList(mList);
    }

    protected ListView getListView() {
        // Returns null until initListView has found the list view.
        return mListView == null ? null : mListView.getRefreshableView();
    }

    protected PullToRefreshBase.Mode getRefreshMode() {
        // Pull-down only by default, so onPullUpToRefresh fires only where a subclass returns a
        // mode that allows pulling up.
        return PullToRefreshBase.Mode.PULL_FROM_START;
    }

    protected View getEmptyView() {
        return null;
    }

    protected void handleOnListViewItemClick(AdapterView<?> adapterView, View view, int position, long id) {};
    protected void handleOnAfterSetList(List<T> list) {};

    protected abstract int getPullToRefreshListViewId();
    protected abstract void initSubViews();
    protected abstract BaseListAdapter<T> getAdapter();
    protected abstract void loadList(boolean isRefresh);

}
