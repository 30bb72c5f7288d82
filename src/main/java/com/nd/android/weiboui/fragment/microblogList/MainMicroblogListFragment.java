package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.utils.weibo.WeiboSpHelper;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;

/**
 * The main list of a scope (the followed users' list, the square, a unit's list): newest first, a
 * footer while the next page loads, and the callback told when each load finishes. The base of
 * the handpicked and virtual organisation lists.
 */
public class MainMicroblogListFragment extends BaseMicroblogListFragment {
    private View mFootView;
    private Callback mCallback;

    /** Told when a load (refresh or next page) has finished. */
    public interface Callback {
        void onTaskFinish();
    }

    /** The main list of the scope; the callback is kept on the instance only. */
    public static MainMicroblogListFragment getInstance(MicroblogScope scope, Callback callback) {
        MainMicroblogListFragment fragment = new MainMicroblogListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(PARAM_LIST_PARAM, ListFragmentParam.createMainParam(scope, new ViewConfig()));
        fragment.setArguments(bundle);
        fragment.setCallback(callback);
        return fragment;
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    @Override
    protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView listView) {
        // Inflated with no parent, so the footer layout's root attributes are not applied by a
        // container.
        mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
        // Hidden until a next-page load begins; onLoadMoreBegin shows it.
        mFootView.setVisibility(View.GONE);
        // Not selectable, so tapping the footer does not count as a list item click.
        listView.getRefreshableView().addFooterView(mFootView, null, false);
    }

    @Override
    protected void onLoadMoreBegin() {
        mFootView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onTaskFinish(boolean isPullRefresh, GetMicroblogListTask task) {
        // The base class handles the finished task before the footer changes or the callback hears
        // of it.
        super.onTaskFinish(isPullRefresh, task);
        // Only a next-page load shows the footer, so only its end hides it; a pull refresh leaves
        // it as it is.
        if (!isPullRefresh) {
            mFootView.setVisibility(View.GONE);
        }
        // Null when none was given, or after the system recreates the fragment, since the callback
        // is not in the arguments.
        if (mCallback != null) {
            mCallback.onTaskFinish();
        }
    }

    /** A refresh keeps the newest microblog's id, which the component answers to "microblog_get_max_data". */
    @Override
    public void onNetMicroblogFinish(MicroblogInfoExtList netMicroblogList, boolean isPullRefresh) {
        super.onNetMicroblogFinish(netMicroblogList, isPullRefresh);
        // A null or empty page keeps the stored id; item 0 is the newest, as the list is newest
        // first.
        if (isPullRefresh && netMicroblogList.getItems() != null && !netMicroblogList.getItems().isEmpty()) {
            WeiboSpHelper.saveLongPreference(getActivity(), WeiboSpHelper.SP_KEY_MAX_WEIBO_MID, true,
                    netMicroblogList.getItems().get(0).getMid());
        }
    }
}
