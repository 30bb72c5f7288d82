/*
 * Shows a pull-to-refresh list of microblogs that mention the current user, loaded ten at a time
 * by a background task. A pull or the first display reloads the newest page and replaces the list.
 * Reaching the last row fetches an older page starting at that row's irtId and appends it. The
 * field mState lets only one such load run and tells onPostExecute whether to replace or append.
 * Each result then gets unlock preprocessing plus async reward and follow lookups, whose weakly
 * held callbacks just redraw the adapter, and local broadcasts for follow, reward and microblog
 * changes update rows in place.
 */
package com.nd.android.weiboui.fragment.msgList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.fragment.PullToRefreshListFragment;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.WeiboComponent;

import java.lang.ref.WeakReference;
import java.util.List;

import rx.SingleSubscriber;

public class MsgTopicInfoAtListFragment extends PullToRefreshListFragment implements PullToRefreshBase.OnRefreshListener<ListView>, PullToRefreshBase.OnLastItemVisibleListener, AdapterView.OnItemClickListener,
        ListAsyncGetInfoTask.IGetInfoResult {

    private PullToRefreshListView mPullToRefreshListView;
    private MicroblogListAdapter  mAdapter;

    /**
     * Set true when a page comes back empty, which stops onLastItemVisible from paging. A
     * non-empty page clears it again.
     */
    private boolean mIsNoMoreData = false;
    private TextView headerView;
    /**
     * Built with this fragment, which implements ListAsyncGetInfoTask.IGetInfoResult. It is handed
     * to UiBusinessHelper.postAsyncTask after each successful load, and onGetInfoResult passes
     * such a task's result on to the adapter.
     */
    private AsyncGetHandler     mAsyncGetUserHandler = new AsyncGetHandler(this);
    /**
     * Holds only the most recently started load, so performRefresh can cancel it if it is still
     * running.
     */
    private GetAtListTask mGetAtListTask;

    private View footView;
    private TextView tvFooterView;

    /**
     * Set through setUnreadCount and read once when the list view is built, where a positive value
     * is reset to zero.
     */
    private int mUnreadCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("microblog_eventbus_key_follow_changed");
        intentFilter.addAction("microblog_eventbus_key_reward_changed");
        localBroadcastManager.registerReceiver(mUnlockReceiver, intentFilter);
    }

    /**
     * Registered in onCreate, before onCreatePullToRefreshListView creates the adapter, so both
     * branches check mAdapter for null. A follow change only redraws the rows, while a reward
     * change hands the intent to the adapter.
     */
    private BroadcastReceiver mUnlockReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("microblog_eventbus_key_follow_changed")) {
                if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            } else if (intent.getAction().equals("microblog_eventbus_key_reward_changed")) {
                if (mAdapter != null) {
                    mAdapter.updateRewardData(intent);
                }
            }
        }
    };

    @Override
    protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState) {
        // The header row first reads "loading". onPostExecute later hides it or switches it to the
        // no-data text.
        View v = inflater.inflate(R.layout.weibo_msg_list_header, null);
        headerView = (TextView) v.findViewById(R.id.no_file);
        headerView.setText(getActivity().getResources().getString(R.string.weibo_loading));
        headerView.setGravity(Gravity.CENTER);
        headerView.setVisibility(View.VISIBLE);
        mAdapter = new MicroblogListAdapter(getActivity(), ViewConfig.createMsgAtMeListConfig());
        // The footer shows the loading text and is made visible only while an older page is being
        // fetched.
        footView = inflater.inflate(R.layout.weibo_list_footer, null);
        tvFooterView = (TextView) footView.findViewById(R.id.text_footer);
        mPullToRefreshListView = new PullToRefreshListView(getActivity());
        mPullToRefreshListView.setOnItemClickListener(this);
        mPullToRefreshListView.getRefreshableView().setDivider(null);
        mPullToRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
        mPullToRefreshListView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);
        mPullToRefreshListView.getRefreshableView().addHeaderView(v);
        mPullToRefreshListView.getRefreshableView().addFooterView(footView);

        setListAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);

        // Paired with the unregister in onDestroyView, so it is registered once per view creation.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mRefreshMicroblogReceiver, new IntentFilter("com.nd.android.weibo.refresh_microblog"));
        // 刷新数据
        boolean isUpdateFromNet = false;
        if (mUnreadCount > 0) {
            isUpdateFromNet = true;
            mUnreadCount = 0;
        }
        // Starts the first load as soon as the view exists. It goes through the same path as a
        // pull-down refresh.
        performRefresh(isUpdateFromNet);
        return mPullToRefreshListView;
    }

    @Override
    public void onGetInfoResult(ListAsyncGetInfoTask task) {
        // The result can arrive after the fragment has left its activity, and the text size lookup
        // below needs a live activity.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        int scaledDensity = TextSizeUtil.getMicroblogTextSize(getActivity());
        ObjectExtProxy.notifyForMicroblogList(mAdapter, task, scaledDensity, null);
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A manual pull always reloads the first page.
        boolean isUpdateFromNet = true;
        performRefresh(isUpdateFromNet);
    }

    /**
     * Held through a WeakReference, so a pending follow-data load does not keep the fragment
     * alive. It redraws only while the fragment is still attached to an activity.
     */
    private static class FriendshipUserManagerGetDataListener implements FriendshipUserManager.OnGetDataListener {
        WeakReference<MsgTopicInfoAtListFragment> mWeakReference;

        public FriendshipUserManagerGetDataListener(MsgTopicInfoAtListFragment activity) {
            mWeakReference = new WeakReference<>(activity);
        }

        @Override
        public void onGetData() {
            if (mWeakReference.get() != null) {
                MsgTopicInfoAtListFragment activity = mWeakReference.get();
                if (activity.getActivity() != null) {
                    activity.mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * STATE_FIRST means idle, STATE_PREVIOUS means a full refresh is running and STATE_NEXT means
     * an older page is loading. Each completed load in onPostExecute sets it back to STATE_FIRST.
     */
    private int mState = STATE_FIRST;

    private static final int STATE_FIRST = 0;
    private static final int STATE_PREVIOUS = 1;
    private static final int STATE_NEXT = 2;

    public void performRefresh(boolean isUpdateFromNet) {
        // A refresh already in flight makes repeated pulls no-ops. A refresh may still start while
        // a page load is in STATE_NEXT.
        if(this.mState == STATE_PREVIOUS) {
            return;
        }
        this.mState = STATE_PREVIOUS;
        tvFooterView.setText(R.string.weibo_foot_loading);
        footView.setVisibility(View.GONE);
        // Cancels a running page load so its rows cannot be appended on top of the refreshed list.
        if( (mGetAtListTask != null) && (mGetAtListTask.getStatus() == AsyncTask.Status.RUNNING) ) {
            mGetAtListTask.cancel(true);
        }
        // With Long.MAX_VALUE as the max id, no upper bound cuts off the newest mentions.
        mGetAtListTask = new GetAtListTask(Long.MAX_VALUE);
        WbAsyncTask.executeOnExecutor(mGetAtListTask);
    }


    @Override
    public void onLastItemVisible() {
        // 如果已经加载到了最后一页了，则不加载数据
        if (mIsNoMoreData) {
            return;
        }
        if(mAdapter == null) {
            return;
        }
        // Paging starts only when no refresh or page load is running. For example, scrolling to
        // the bottom during a pull refresh does nothing.
        if(this.mState != STATE_FIRST) {
            return;
        }
        this.mState = STATE_NEXT;
        MicroblogInfoExt microblogInfoExt = mAdapter.getLastMicroblogItem();
        if (microblogInfoExt != null) {
            footView.setVisibility(View.VISIBLE);
            // The last loaded item's irtId becomes mMaxId, so the next page continues from where
            // the list ends.
            mGetAtListTask = new GetAtListTask(microblogInfoExt.getIrtId());
            WbAsyncTask.executeOnExecutor(mGetAtListTask);
        }
    }

    private class GetAtListTask extends WbAsyncTask<Void, Void, List<MicroblogInfoExt>> {

        public GetAtListTask(long maxId) {
            super(getActivity(), maxId);
            // Each request asks the service for 10 items.
            mPageSize = 10;
        }


        @Override
        protected List<MicroblogInfoExt> doInBackground(Void... params) {
            List<MicroblogInfoExt> microblogInfoExtsList = null;

            // The same option goes to the list fetch and later to postAsyncTask, so the follow-up
            // extended-data request matches the fetched list.
            ObjectExtOption extOption = ObjectExtOption.buildMicroblogAtMeOption();
            try {
                MicroblogInfoExtList microblogInfoExtList = MicroblogManager.INSTANCE.getMicroBlogService()
                        .getAtMeMicroblogList(mMaxId, mPageSize, extOption);

                if (microblogInfoExtList != null) {
                    microblogInfoExtsList = microblogInfoExtList.getItems();
                    // Conversion for display runs here on the background thread, using the current
                    // microblog text size.
                    ConvertTweetListUtils.convertTopicList(microblogInfoExtsList, true, TextSizeUtil.getMicroblogTextSize(getActivity()));
                }
            } catch (DaoException e) {
                e.printStackTrace();
                // Kept so onPostExecute can show a matching error message. The returned list stays
                // null in this case.
                mDaoException = e;
            }

            if( microblogInfoExtsList != null ) {
                // Extended data is requested only after a successful fetch.
                UiBusinessHelper.postAsyncTask(mAsyncGetUserHandler, null, extOption);
            }
            return microblogInfoExtsList;
        }

        @Override
        protected void onPostExecute(List<MicroblogInfoExt> microblogInfoExtList) {
            super.onPostExecute(microblogInfoExtList);
            
            // Refresh results replace all adapter data. For example, an empty list clears the
            // rows, sets mIsNoMoreData and shows the no-data header.
            if( isPullToRefresh() && mState == STATE_PREVIOUS ) {
                if( mPullToRefreshListView != null ) {
                    mPullToRefreshListView.onRefreshComplete();
                }
                //设置更多数据
                if (microblogInfoExtList == null) {
                    // On failure the rows already shown stay in place. A toast reports the error
                    // and the header is hidden.
                    ToastUtils.display(getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                    headerView.setVisibility(View.GONE);
                }
                else if (microblogInfoExtList.size() == 0) {
                    mAdapter.clearMicroblogData();
                    mAdapter.notifyDataSetChanged();
                    mIsNoMoreData = true;
                    headerView.setVisibility(View.VISIBLE);
                    headerView.setText(R.string.weibo_no_data_now);
                } else {
                    mIsNoMoreData = false;
                    mAdapter.setMicroblogData(microblogInfoExtList);
                    mAdapter.notifyDataSetChanged();
                    footView.setVisibility(View.GONE);
                    headerView.setVisibility(View.GONE);
                }
                mState = STATE_FIRST;
            }
            else if( !isPullToRefresh() && mState == STATE_NEXT ){
                footView.setVisibility(View.GONE);
                if (microblogInfoExtList != null) {
                    if (microblogInfoExtList.size() <= 0) {
                        mIsNoMoreData = true;
                    } else {
                        mIsNoMoreData = false;
                        mAdapter.addMicroblogList(microblogInfoExtList);
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    ToastUtils.display(mContext, ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                }
                mState = STATE_FIRST;
            }

            // Logs the time elapsed since mBeginTime for this list.
            OptimizeUtil.log("@我的微博列表", mBeginTime);
            // Runs for any non-null result, whether it came from a refresh or a page load.
            if (microblogInfoExtList != null) {
                SecretUnlockManager.prehandleMicroblogData(microblogInfoExtList);

                bindWithRewardInfo(microblogInfoExtList);
                handleFriendData();
            }
        }

        private void bindWithRewardInfo(List<MicroblogInfoExt> microblogInfoExtList) {
            // Reward data is fetched only when rewards are supported or the hide-visible property
            // is enabled. Otherwise the rows render without it.
            if (RewardManager.INSTANCE.isRewardSupported() || WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE) {
                RewardManager.getRewardPersonAsync(microblogInfoExtList, new RewardSingleSubscriber(MsgTopicInfoAtListFragment.this));
            }
        }

        private void handleFriendData() {
            // 加载用户关注数据
            if (!FriendshipUserManager.Instance.hasCache()) {
                FriendshipUserManager.Instance.loadData(new FriendshipUserManagerGetDataListener(MsgTopicInfoAtListFragment.this));
            }
        }
    }

    private BroadcastReceiver mRefreshMicroblogReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // action type 3 is ignored here
            if(intent.getIntExtra("broadcast_action_type", 0) != 3) {
                mAdapter.refreshMicroblogInfo(intent);
            }
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both receivers are unregistered here, matching the registration in
        // onCreatePullToRefreshListView and the one in onCreate.
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mRefreshMicroblogReceiver);

        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mUnlockReceiver);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        // Reads the item through the list's own adapter, which accounts for the header row's
        // position.
        MicroblogInfoExt microblogInfo = (MicroblogInfoExt) l.getAdapter().getItem(position);
        WeiboActivityUtils.toMicroblogDetailActivity(getActivity(), microblogInfo, false, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MicroblogInfoExt microblogInfo = (MicroblogInfoExt)parent.getAdapter().getItem(position);
        WeiboActivityUtils.toMicroblogDetailActivity(getActivity(), microblogInfo, false, false);
    }

    /**
     * Must be called before the list view is created to have any effect, because the value is read
     * only there.
     */
    public void setUnreadCount(int unreadCount) {
        mUnreadCount = unreadCount;
    }

    /**
     * Holds the fragment weakly, so a slow reward lookup does not keep it alive. On success it
     * redraws the rows, and on error it leaves the list unchanged.
     */
    private static class RewardSingleSubscriber extends SingleSubscriber<List<MicroblogInfoExt>> {
        private WeakReference<MsgTopicInfoAtListFragment> mWeakFragment;

        public RewardSingleSubscriber(MsgTopicInfoAtListFragment fragment) {
            mWeakFragment = new WeakReference<>(fragment);
        }

        @Override
        public void onSuccess(List<MicroblogInfoExt> microblogInfoExts) {
            if (mWeakFragment.get() != null) {
                mWeakFragment.get().mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable throwable) {

        }
    }
}
