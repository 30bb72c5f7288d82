package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

/**
 * A list fragment whose list is the pull-to-refresh list its subclass makes: setListAdapter and
 * onListItemClick work on that list's refreshable list view.
 */
public abstract class PullToRefreshListFragment extends ListFragment {
    private PullToRefreshListView mPullToRefreshListView;

    /** Makes the pull-to-refresh list that takes the place of the plain list. */
    protected abstract PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater,
                                                                           Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // Relies on super's layout holding a ListView with the id android.R.id.list; otherwise the
        // cast or getParent fails.
        ListView list = (ListView) layout.findViewById(android.R.id.list);
        ViewGroup parent = (ViewGroup) list.getParent();
        // The index and the old layout params are kept so the new list takes the same place and
        // size.
        int index = parent.indexOfChild(list);
        parent.removeViewAt(index);
        // A null return makes addView throw.
        mPullToRefreshListView = onCreatePullToRefreshListView(inflater, savedInstanceState);
        parent.addView(mPullToRefreshListView, index, list.getLayoutParams());
        return layout;
    }

    /**
     * Null until onCreateView has run.
     */
    public final PullToRefreshListView getPullToRefreshListView() {
        return mPullToRefreshListView;
    }
}
