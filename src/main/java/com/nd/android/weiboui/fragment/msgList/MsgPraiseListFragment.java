/*
 * Shows a pull-to-refresh list of praise interactions on microblogs, loaded page by page from
 * MsgPraiseListDataSource on a background task. An opening refresh or a pull starts a task for the
 * first page, and reaching the last visible row starts a task for the next page. Each data-source
 * callback is published to the UI thread, where it replaces or appends the adapter's data. The
 * field mState lets only one kind of load run at a time, and mIsNoMoreData stops paging once a
 * page comes back empty. A local broadcast removes praises of a deleted microblog, and counter or
 * favourite results arriving through onGetInfoResult update the microblogs already listed.
 */
package com.nd.android.weiboui.fragment.msgList;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.adapter.MsgPraiseListAdapter;
import com.nd.android.weiboui.bean.CmtIrtInterCurUserObjectExt;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.dataSource.BaseDataSource;
import com.nd.android.weiboui.business.dataSource.DataLoadStrategyConfig;
import com.nd.android.weiboui.business.dataSource.GetDataCallback;
import com.nd.android.weiboui.business.dataSource.MsgPraiseListDataSource;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.fragment.PullToRefreshListFragment;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.OptimizeUtil;
import com.nd.android.weiboui.utils.weibo.WeiboActivityUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class MsgPraiseListFragment  extends PullToRefreshListFragment
        implements
        PullToRefreshBase.OnRefreshListener<ListView>,
        PullToRefreshBase.OnLastItemVisibleListener ,
        ListAsyncGetInfoTask.IGetInfoResult
{
    /**
     * Argument key for the unread count that getInstance stores and onCreatePullToRefreshListView
     * reads.
     */
    private static final String PARAM_KEY = "unreadcount";
    private MsgPraiseListAdapter mAdapter;
    private PullToRefreshListView mPullToRefreshListView;
    private GetPraiseListTask mGetPraiseListTask;
    private View mFootView;
    private TextView mHeaderView;
    private TextView tvFooterView;
    /**
     * Built with this fragment as the result listener and handed to the data source's load config
     * in onCreate.
     */
    private AsyncGetHandler mAsyncGetUserHandler = new AsyncGetHandler(this);
    private BaseDataSource mBaseDataSource = new MsgPraiseListDataSource();

    private boolean mIsNoMoreData = false;      // 已经没有更多数据了
    /**
     * refresh runs only when this is not 1, and onLastItemVisible runs only when it is 0, so the
     * two loads exclude each other.
     */
    private int mState = 0;                     // 0:正常状态   1:下拉刷新时   2:拉到底部刷新时
    /**
     * Set from every published pass, not only the first one.
     */
    private boolean mIsCacheData = false;       // 第一次获取到的数据是否是缓存数据

    /**
     * The branch never runs, because Boolean.FALSE unboxes to false; it only references the Hack
     * class.
     */
    public MsgPraiseListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static MsgPraiseListFragment getInstance(int unreadCount){
        MsgPraiseListFragment commentFragment = new MsgPraiseListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(PARAM_KEY, unreadCount);
        commentFragment.setArguments(bundle);
        return commentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        // The receiver is registered here and unregistered in onDestroy, so deletions reach the
        // adapter for the fragment's whole life.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(mDelMicroblogReceiver, new IntentFilter("com.nd.android.weibo.refresh_microblog"));
        super.onCreate(savedInstanceState);
        DataLoadStrategyConfig dataLoadStrategyConfig = new DataLoadStrategyConfig.Builder().build();
        dataLoadStrategyConfig.setmAsyncGetUserHandler(mAsyncGetUserHandler);
        mBaseDataSource.setDataLoadStrategyConfig(dataLoadStrategyConfig);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mDelMicroblogReceiver);
    }

    private BroadcastReceiver mDelMicroblogReceiver = new BroadcastReceiver()
    {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent)
        {
            int actionType = intent.getIntExtra("broadcast_action_type", 0);
            if (actionType == 3)
            { // 删除微博
                String tweetId = intent.getStringExtra("tweet_id");
                if (!TextUtils.isEmpty(tweetId))
                {
                    mAdapter.deletePraisesByTweetId(tweetId);
                }
            }
        }
    };

    @Override
    protected PullToRefreshListView onCreatePullToRefreshListView(LayoutInflater inflater, Bundle savedInstanceState)
    {
        mAdapter = new MsgPraiseListAdapter(getActivity());
        // The footer stays hidden except while a load-more task is running.
        mFootView = inflater.inflate(R.layout.weibo_msg_praise_list_footer, null);
        tvFooterView = (TextView) mFootView.findViewById(R.id.text_footer);
        // This header doubles as a status line: it reads "loading" until the server pass, then
        // shows "no data" or is hidden.
        View view = inflater.inflate(R.layout.weibo_msg_list_header, null);
        mHeaderView = (TextView) view.findViewById(R.id.no_file);
        mHeaderView.setText(getActivity().getString(R.string.weibo_loading));
        mHeaderView.setVisibility(View.VISIBLE);
        mPullToRefreshListView = new PullToRefreshListView(getActivity());
        mPullToRefreshListView.setShowDividers(0);
        mPullToRefreshListView.setBackgroundResource(R.color.color23);
        mPullToRefreshListView.getRefreshableView().setDivider(null);
        mPullToRefreshListView.getRefreshableView().setSelector(android.R.color.transparent);
        mPullToRefreshListView.getRefreshableView().setBackgroundResource(R.drawable.weibo_main_tile_background);

        mPullToRefreshListView.getRefreshableView().addHeaderView(view);
        mPullToRefreshListView.getRefreshableView().addFooterView(mFootView);
        setListAdapter(mAdapter);
        mPullToRefreshListView.setOnRefreshListener(this);
        mPullToRefreshListView.setOnLastItemVisibleListener(this);
        // Missing arguments leave the count at 0.
        int unreadCount = 0;
        Bundle args = getArguments();
        if (args != null) {
            unreadCount = args.getInt(PARAM_KEY);
        }
        refresh(unreadCount > 0 ? true : false);
        return mPullToRefreshListView;
    }

    @Override
    public void onGetInfoResult(ListAsyncGetInfoTask listAsyncGetInfoTask) {
        // Results that arrive after the activity is gone are dropped.
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (listAsyncGetInfoTask == null) {
            return;
        }
        // Origin 1 carries the counter list and origin 2 carries the favourite map, and any other
        // origin is ignored. Both cases patch only the microblogs already in the adapter, then
        // redraw.
        switch (listAsyncGetInfoTask.asyncRequestInfo.requestToken.requestFrom) {
            case 1:

                if (mAdapter != null && mAdapter.getCount() > 0) {
                    List<MicroblogInfoExt> mMicroblogInfoList = getMicroblogInfoListByAdapter();
                    if (!mMicroblogInfoList.isEmpty()) {
                        ObjectExtProxy.setMicroblogInfoListCounter(listAsyncGetInfoTask.counterList, mMicroblogInfoList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;

            case 2:
                if (mAdapter != null && mAdapter.getCount() > 0)
                {
                    List<MicroblogInfoExt> mMicroblogInfoList = getMicroblogInfoListByAdapter();
                    if (!mMicroblogInfoList.isEmpty()) {
                        ObjectExtProxy.setMicroblogInfoListFavCounter(listAsyncGetInfoTask.favoriteMap,mMicroblogInfoList);
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView)
    {
        refresh(true);
    }

    /**
     * Ignored while a refresh is already running. Otherwise it resets paging, cancels a running
     * task (a load-more one included) and starts a pull-refresh task with Long.MAX_VALUE as its
     * latest id.
     */
    public void refresh(boolean isForceRefresh)
    {
        if(mState!=1) {
            mState = 1;
            mIsNoMoreData = false;
            if (mGetPraiseListTask != null && mGetPraiseListTask.getStatus() == AsyncTask.Status.RUNNING)
            {
                mGetPraiseListTask.cancel(true);
            }
            tvFooterView.setText(R.string.weibo_msg_praise_load_more);
            mFootView.setVisibility(View.GONE);
            mGetPraiseListTask = new GetPraiseListTask(true, Long.MAX_VALUE);
            WbAsyncTask.executeOnExecutor(mGetPraiseListTask);
        }
    }

    @Override
    public void onLastItemVisible()
    {
        // Paging starts only when idle and more data is expected. A pending refresh (state 1) or
        // load (state 2) blocks it.
        if(!mIsNoMoreData && mAdapter != null && mState == 0) {
            mState = 2;
            CmtIrtInterCurUserObjectExt lastItem = mAdapter.getLastInterActionItem();
            // The next page is requested only when the list already has an item.
            if (lastItem != null) {
                mFootView.setVisibility(View.VISIBLE);
                mGetPraiseListTask = new GetPraiseListTask(false, Long.MAX_VALUE);
                WbAsyncTask.executeOnExecutor(mGetPraiseListTask);
            }
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        // The position counts the header row. The list's adapter returns null for the header and
        // footer, so clicks on those rows do nothing.
        CmtIrtInterCurUserObjectExt item = (CmtIrtInterCurUserObjectExt) l.getAdapter().getItem(position);
        if(item != null && item.getmMicroblogInfoExt() != null) {
            WeiboActivityUtils.toMicroblogDetailActivity(getActivity(), item.getmMicroblogInfoExt(), false, true );
        }
    }

    /**
     * Collects the microblogs in adapter order, skipping praises that have none, so the counter
     * and favourite updates only touch rows that have a microblog.
     */
    private List<MicroblogInfoExt> getMicroblogInfoListByAdapter(){
        List<CmtIrtInterCurUserObjectExt> praiseList = mAdapter.getPraiseData();
        List<MicroblogInfoExt> mMicroblogInfoList = new ArrayList<MicroblogInfoExt>();
        for (CmtIrtInterCurUserObjectExt praise : praiseList) {
            if (praise.getmMicroblogInfoExt() != null) {
                mMicroblogInfoList.add(praise.getmMicroblogInfoExt());
            }
        }
        return mMicroblogInfoList;
    }

    private class GetPraiseListTask extends WbAsyncTask<Void, List<CmtIrtInterCurUserObjectExt>, Void>
    {
        private boolean mIsPullRefresh; // 是否是下拉刷新
        /**
         * Filled on the worker thread and polled first-in, first-out in onProgressUpdate, so each
         * flag lines up with its published list.
         */
        private final Queue<Boolean> mCacheFlags = new ConcurrentLinkedQueue<Boolean>();

        public GetPraiseListTask(boolean iIsPullRefresh, long latestId)
        {
            super(MsgPraiseListFragment.this.getActivity(), latestId);
            mIsPullRefresh = iIsPullRefresh;
            // Ten items per page.
            mPageSize = 10;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        protected Void doInBackground(Void... params)
        {
            // The callback may fire more than once per task, for a cache pass and then a server
            // pass. Each pass prehandles its microblogs, records its exception and publishes its
            // list.
            mBaseDataSource.getData(mIsPullRefresh, new GetDataCallback<CmtIrtInterCurUserObjectExt>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void getDataCallback(List<CmtIrtInterCurUserObjectExt> listData, boolean isCache,DaoException daoException) {
                    if (listData != null) {
                        for (CmtIrtInterCurUserObjectExt cmt : listData) {
                            SecretUnlockManager.prehandleMicroblogData(cmt.getmMicroblogInfoExt());
                        }
                    }
                    // Kept on the task so onProgressUpdate can tell a failed load from an empty
                    // one.
                    mDaoException = daoException;
                    // Each pass's flag goes with its list: the cache pass may reach the UI thread
                    // only after the server pass has come back here.
                    mCacheFlags.add(isCache);
                    publishProgress(listData);
                }
            });
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }

        @Override
        protected void onProgressUpdate(List<CmtIrtInterCurUserObjectExt>... values)
        {
            super.onProgressUpdate(values);
            List<CmtIrtInterCurUserObjectExt> result = values[0];
            // Matches this list with the cache flag that was queued just before it was published.
            mIsCacheData = mCacheFlags.poll();
            // Results count only if the fragment is still in the state this task was started for.
            // A load-more task's results are dropped once a refresh has set state 1.
            if (mIsPullRefresh && MsgPraiseListFragment.this.mState == 1)
            {   //下拉刷新
                // The pull animation keeps spinning through the cache pass and stops only on the
                // server pass.
                if(MsgPraiseListFragment.this.mPullToRefreshListView != null && !mIsCacheData)
                {
                    MsgPraiseListFragment.this.mPullToRefreshListView.onRefreshComplete();
                }
                // On error the list keeps its old rows and only a toast explains the failure.
                if (result == null && mDaoException != null)//旧值不用修改
                {
                    ToastUtils.display(MsgPraiseListFragment.this.getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                    MsgPraiseListFragment.this.mHeaderView.setVisibility(View.GONE);
                } else if ((result == null || result.size() == 0) && !mIsCacheData)//又没有缓存数据，又取不到数据
                {
                    // An empty server result with an empty adapter shows "no data now". If the
                    // adapter still has rows, they stay and the header hides.
                    if (MsgPraiseListFragment.this.mAdapter.getCount() == 0){//本地没有数据
                        MsgPraiseListFragment.this.mAdapter.notifyDataSetChanged();
                        MsgPraiseListFragment.this.mHeaderView.setVisibility(View.VISIBLE);
                        MsgPraiseListFragment.this.mHeaderView.setText(R.string.weibo_no_data_now);
                    }else{
                        MsgPraiseListFragment.this.mAdapter.notifyDataSetChanged();
                        MsgPraiseListFragment.this.mHeaderView.setVisibility(View.GONE);
                    }
                } else
                {
                    // A cache pass or a non-empty server pass replaces the whole list. After a
                    // cache pass the header stays as it was, since the server pass is still to
                    // come.
                    if(result != null) {
                        MsgPraiseListFragment.this.mAdapter.setPraiseData(result);
                        MsgPraiseListFragment.this.mAdapter.notifyDataSetChanged();
                        if(!mIsCacheData) {
                            MsgPraiseListFragment.this.mHeaderView.setVisibility(View.GONE);
                        }
                    }
                }
                // State returns to idle only after the server pass, so no load-more can start
                // between the cache pass and the server pass.
                if(!mIsCacheData){
                    MsgPraiseListFragment.this.mState = 0;
                }
            } else if (!mIsPullRefresh && MsgPraiseListFragment.this.mState == 2)
            { // 加载更多
                // The footer is hidden on every load-more result, whether it is data, an error or
                // empty.
                MsgPraiseListFragment.this.mFootView.setVisibility(View.GONE);
                if (result == null && mDaoException != null)
                {//旧值不用修改
                    ToastUtils.display(MsgPraiseListFragment.this.getActivity(), ErrMsgHelper.getDaoExceptionErrMsg(mContext, mDaoException));
                } else if (result != null)
                {
                    // New rows are appended after the existing ones rather than replacing them.
                    MsgPraiseListFragment.this.mAdapter.addPraiseData(result);
                    MsgPraiseListFragment.this.mAdapter.notifyDataSetChanged();
                }
                // A load-more has a single pass here, so it always returns to idle.
                MsgPraiseListFragment.this.mState = 0;
            }
            /**无更多数据处理*/
            if (result != null)  {
                // An empty page ends paging. For example, a page of 10 leaves paging on, and a
                // following page of 0 sets the flag, so onLastItemVisible stops until the next
                // refresh clears it.
                if (result.size() == 0) {
                    MsgPraiseListFragment.this.mIsNoMoreData = true;
                } else {
                    MsgPraiseListFragment.this.mIsNoMoreData = false;
                }
            } else
            {
                // An error with no data also stops paging until the next refresh.
                if (mDaoException != null) {
                    MsgPraiseListFragment.this.mIsNoMoreData = true;
                }
            }
            // Logs the time elapsed since the task's mBeginTime.
            OptimizeUtil.log("赞我的微博的用户列表", mBeginTime);
        }
    }
}
