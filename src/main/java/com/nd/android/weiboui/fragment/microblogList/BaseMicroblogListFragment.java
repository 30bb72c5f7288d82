/*
 * Shows a pull-to-refresh list of microblogs and keeps it current from network results, cached
 * results, locally posted microblogs and broadcasts. onCreate runs onInitConfig, which must set
 * mListFragmentParam before onCreateView's init builds the list, adapter and listeners. A pull
 * refresh or a last-item-visible event runs a GetMicroblogListTask, and mState lets only one of
 * these flows run at a time. Every task reports back through the same CallbackImpl, which fills or
 * extends the adapter. GetInfoResult receives extra info fetched later, drops results from older
 * refreshes and writes the newest list to the cache once all async requests of a refresh have
 * finished.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.microblog.MicroblogTimeScope;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.MicroblogCommentExtList;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.bean.MicroblogInfoExtList;
import com.nd.android.weiboui.business.BarrageManager;
import com.nd.android.weiboui.business.FriendshipUserManager;
import com.nd.android.weiboui.business.LocalMicroblogManager;
import com.nd.android.weiboui.business.MicroblogManager;
import com.nd.android.weiboui.business.RewardManager;
import com.nd.android.weiboui.business.SecretUnlockManager;
import com.nd.android.weiboui.business.TabBadgeManager;
import com.nd.android.weiboui.business.dao.MicroBlogInfoDao;
import com.nd.android.weiboui.business.serviceExt.ObjectExtOption;
import com.nd.android.weiboui.business.serviceExt.ObjectExtProxy;
import com.nd.android.weiboui.constant.WeiboConstant;
import com.nd.android.weiboui.task.AsyncGetHandler;
import com.nd.android.weiboui.task.AsyncRequestToken;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.task.ListAsyncGetInfoTask;
import com.nd.android.weiboui.task.TaskProgressObserver;
import com.nd.android.weiboui.task.WbAsyncTask;
import com.nd.android.weiboui.utils.TextSizeUtil;
import com.nd.android.weiboui.utils.common.ToastUtils;
import com.nd.android.weiboui.utils.recorder.RecordPlayerManager;
import com.nd.android.weiboui.utils.weibo.ConvertTweetListUtils;
import com.nd.android.weiboui.utils.weibo.ErrMsgHelper;
import com.nd.android.weiboui.utils.weibo.UiBusinessHelper;
import com.nd.android.weiboui.utils.weibo.WeiboLogTool;
import com.nd.android.weiboui.utils.weibo.WeiboUtil;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nd.weibo.WeiboComponent;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.Observable;
import rx.SingleSubscriber;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

import utils.ListenerUtils.ISocialLoginListener;
import utils.ListenerUtils.SocialLoginListenerUtils;

public class BaseMicroblogListFragment extends Fragment implements PullToRefreshBase.OnRefreshListener<ListView>, AbsListView.OnScrollListener, PullToRefreshBase.OnLastItemVisibleListener,
        MicroblogListAdapter.INotifyDataSetChanged {
    /**
     * Bundle key for a start time; onInitConfig reads it into mStartTime, and every list task
     * receives that value.
     */
    protected static final String PARAM_START_TIME = "PARAM_START_TIME";
    private static final String TAG = "AbsMicroListFragment";
    public static final String PARAM_LIST_PARAM = "ListFragmentParam";

    /**
     * Comes from the arguments bundle; onInitConfig throws when it is absent, so later code
     * dereferences it without a null check.
     */
    protected ListFragmentParam mListFragmentParam;
    protected Activity mActivity;
    protected MicroblogListAdapter mAdapter;
    // 任务状态: 0 空闲, 1 下拉刷新中, 2 加载更多中
    private volatile int mState = 0;
    private ISocialLoginListener mLoginListener;
    public static final String LOGIN_FILTER = "weibo_login_filter";
    /** 缓存模式,数据需要重头开始，使用开始时间为过滤数据条件 */
    protected long mStartTime;
    /** 微博数据查询的时间范围（按照时间查询的时候使用）(只能按 最小值 = 最大值 查询) */
    protected MicroblogTimeScope mTimeScope;
    protected boolean mViewCreated = false;
    protected boolean mHasMoreMicroblog = true;
    /**
     * Stamped at the start of each pull refresh and passed into every task parameter;
     * GetInfoResult ignores results whose token carries a different value, so info from an older
     * refresh is dropped.
     */
    private long mRefreshTime = 0;
    /**
     * Number of async info requests the current task started; GetInfoResult writes the cache once
     * that many distinct request types have finished.
     */
    private int mAsyncTaskCount = 0;
    protected PullToRefreshListView mListView;
    private AsyncGetHandler mAsyncGetUserHandler;
    protected View mRootView;
    protected TextView mHeaderView;
    /**
     * Latest full list from the cache or from a pull refresh; the cache write in GetInfoResult
     * reads it and then sets it to null.
     */
    protected List<MicroblogInfoExt> mNewestMicroblogList = null;
    /**
     * False until the first onRefresh, so only that first refresh may be served from the cache.
     */
    private boolean isFirstRefresh = false;
    protected BarrageManager mBarrageManager;

    protected void onLoginNotify()
    {

    }

    /**
     * Called from onCreate before any view exists. With no arguments, or no ListFragmentParam in
     * them, it throws IllegalArgumentException.
     */
    protected void onInitConfig(Bundle savedInstanceState)
    {
        mActivity = getActivity();
        Bundle args = getArguments();
        if (args != null)
        {
            mListFragmentParam = (ListFragmentParam) args.getSerializable(PARAM_LIST_PARAM);
            mStartTime = args.getLong(PARAM_START_TIME);
        }
        if (mListFragmentParam == null)
        {
            throw new IllegalArgumentException("参数错误,ListFragmentParam不能为null");
        }

        // The handler reaches each task through ListTaskParam.setParam, so async info results
        // arrive in GetInfoResult.
        mAsyncGetUserHandler = new AsyncGetHandler(new GetInfoResult(), mListFragmentParam.viewConfig.bizContextId);
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        onInitConfig(savedInstanceState);

        // This receiver is registered in onCreate and unregistered in onDestroy.
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("microblog_eventbus_key_follow_changed");
        intentFilter.addAction("microblog_eventbus_key_reward_changed");
        instance.registerReceiver(mUnlockReceiver, intentFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // The root view is kept across view recreation, so init and its registrations run once per
        // fragment instance. On reuse the view is first detached from its old parent, because a
        // view can have only one parent.
        if (mRootView != null)
        {
            ViewGroup parent = (ViewGroup) mRootView.getParent();
            if (parent != null)
            {
                parent.removeView(mRootView);
            }
        }
        else
        {
            mRootView = inflater.inflate(R.layout.weibo_fragment_microblog_list, null);
            init(inflater, mRootView);
        }
        return mRootView;
    }

    protected void init(LayoutInflater inflater, View view)
    {
        mListView = (PullToRefreshListView) view.findViewById(R.id.lvContent);
        mListView.setOnRefreshListener(this);
        mListView.setOnLastItemVisibleListener(this);
        // Images keep loading during a touch scroll and pause during a fling. Scroll events are
        // forwarded to this fragment's onScrollStateChanged, which drives the barrage.
        mListView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, this));

        // Header and footer views are added before the adapter is set on the list.
        onAddHeaderView(inflater, mListView);
        onAddFooterView(inflater, mListView);

        mAdapter = getListAdapter();

        mListView.setAdapter(mAdapter);
        // The adapter calls back onNotifyChanged, which shows or hides the no-data header.
        mAdapter.setNotifyDataSetChanged(this);

        // The observer exists only when local microblogs are handled; onDestroy unregisters it
        // only if it is non-null.
        if (mListFragmentParam.needHandleLocalMicroblog)
        {
            mObserver = new Observer();
            LocalMicroblogManager.registerObserve(mListFragmentParam.scope, mObserver, mListFragmentParam.viewConfig.bizContextId);
        }

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.android.weibo.refresh_microblog");
        intentFilter.addAction("com.nd.android.weibo.broadcast_privilege_config_get");
        // Unregistered in onDestroy.
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mUpdateWeiboReceiver, intentFilter);

        mViewCreated = true;

        // The refresh runs when the parameters ask for it or when the fragment is currently
        // visible. pullToRefresh puts the list into its refreshing state, and onRefresh then
        // starts the task through the list's refresh listener.
        if (mListFragmentParam.isNeedAutoRequestData || getUserVisibleHint())
        {
            pullToRefresh(false);
        }
        // The login listener is registered only in guest mode, so that the list can be refreshed
        // once the user logs in. It is unregistered in onDestroy.
        if (GlobalSetting.isGuestMode()) {
            mLoginListener = new ISocialLoginListener() {
                @Override
                public void onLogin() {
                    // The login can arrive after the activity is finishing, so the refresh only
                    // runs while the fragment is alive.
                    if (isAlive()) {
                        pullToRefresh(true);
                        onLoginNotify();
                    }
                }

                @Override
                public void onLoginCancel() {

                }
            };
            SocialLoginListenerUtils.getInstance().register(LOGIN_FILTER, mLoginListener);
        }

        // mBarrageManager stays null unless barrage is enabled, and every barrage call in this
        // class checks for null first.
        if(WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE)
        {
            mBarrageManager = new BarrageManager(mAdapter);
            mBarrageManager.initBarrageButtonStatus(mListFragmentParam.viewConfig);
        }

    }

    /**
     * 子类可重写此方法提供自己的adapter
     */
    protected MicroblogListAdapter getListAdapter(){
        // Uses mListFragmentParam, so it must not be called before onInitConfig.
        return new MicroblogListAdapter(mActivity, mListFragmentParam.viewConfig);
    }

    protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView listView)
    {

    }

    /**
     * Adds a "no data" header that onNotifyChanged shows while the list is empty. Passing false
     * makes the header unselectable.
     */
    protected void onAddHeaderView(LayoutInflater inflater, PullToRefreshListView listView)
    {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.weibo_list_header, null);
        mHeaderView = (TextView) view.findViewById(R.id.no_file);
        mHeaderView.setText(R.string.weibo_no_data_now);

        mListView.getRefreshableView().addHeaderView(view, null, false);
    }

    @Override
    public void onPause()
    {
        super.onPause();
        ImageLoader.getInstance().resume();
        if(null != mBarrageManager)
        {
            // Stops the barrage while the fragment is not in the foreground.
            mBarrageManager.stopBarrage();
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();

        ImageLoader.getInstance().resume();
        if(null != mBarrageManager)
        {
            // Lets the barrage manager decide whether the list needs refreshing after returning to
            // the fragment.
            mBarrageManager.checkNeedToRefreshList();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // 打赏支付返回
        if (requestCode == WeiboConstant.REQUEST_CODE_DO_REWARD)
        {
            if (resultCode == Activity.RESULT_OK && data != null)
            {
                // Builds an intent with the same extras as the refresh broadcast, so the adapter
                // updates the rewarded microblog through its usual refresh path.
                Intent intent = new Intent();
                intent.putExtra("tweet_id",
                        RewardManager.getMicIdFromRewardResult(data));
                intent.putExtra("broadcast_action_type",
                        15);
                mAdapter.refreshMicroblogInfo(intent);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        // Undoes the registrations made in onCreate and init.
        super.onDestroy();
        if (mObserver != null)
        {
            LocalMicroblogManager.unregisterObserve(mListFragmentParam.scope, mObserver, mListFragmentParam.viewConfig.bizContextId);
            mObserver = null;
        }

        // mActivity is set in onInitConfig, so a fragment that failed there skips the broadcast
        // cleanup.
        if (mActivity != null)
        {
            LocalBroadcastManager instance = LocalBroadcastManager.getInstance(mActivity);
            if (mUpdateWeiboReceiver != null)
            {
                instance.unregisterReceiver(mUpdateWeiboReceiver);
                mUpdateWeiboReceiver = null;
            }

            if (mLoginListener != null) {
                SocialLoginListenerUtils.getInstance().unregister(LOGIN_FILTER,mLoginListener);
            }
            // This receiver was registered in onCreate, so it is removed here rather than in
            // onDestroyView.
            if(null != mUnlockReceiver)
            {
                instance.unregisterReceiver(mUnlockReceiver);
            }
        }

    }

    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
        // After unsubscribe, the CompositeSubscription rejects new additions by unsubscribing them
        // at once, so a new one is created for cache writes that start after the view is recreated.
        mSubscriptions.clear();

        // The unsubscribed composite cannot take new subscriptions, so a fresh one replaces it for
        // the recreated view.
        mSubscriptions.unsubscribe();
        mSubscriptions = new CompositeSubscription();
        Logger.d(TAG,"mSubscriptions.unsubscribe()");
    }

    /**
     * Loads the next page only while the last result said more exist. A null last item, or one
     * with mid 0, gives no anchor, so no request is made.
     */
    @Override
    public void onLastItemVisible()
    {
        if (mHasMoreMicroblog)
        {
            MicroblogInfoExt last = mAdapter.getLastMicroblogItem();

            if (last == null || last.getMid()==0)
            {
                return;
            }

            // The check and the set happen together under the lock. A load-more is therefore
            // refused while a refresh or another load-more runs.
            synchronized (this)
            {
                if (mState != 0)
                {
                    return;
                }
                mState = 2;
            }

            onLoadMoreBegin();

            ListTaskParam param = createListTaskParam();

            // Outside page mode, the last shown item's mid is the upper bound of the request.
            if (!mListFragmentParam.isPageMode)
            {
                param.maxRequestId = last.getMid();
            }
            // 使用上一次任务返回的最大mid
            if(mMaxMidInLastTask != -1 && mMaxMidInLastTask!=0)
            {
                param.maxRequestId = mMaxMidInLastTask;
            }

            // 加载更多的任务不使用缓存
            param.isNeedCache = false;
            param.isPullRefresh = false;
            if (mTimeScope != null)
            {
                // When a time scope is set, its min mid bounds the request from below.
                param.minRequestId = mTimeScope.getMinMid();
            }

            // The largest mid currently shown is handed to the task together with the parameters.
            long maxMid = WeiboUtil.getCurrentMicroblogMaxMid(mAdapter.getMicroblogData());
            GetMicroblogListTask task = new GetMicroblogListTask(mActivity, mBridge, param, mStartTime, maxMid);
            task.setViewConfig(mListFragmentParam.viewConfig);
            WbAsyncTask.executeOnExecutor(task);
        }
    }

    protected void onSetTaskParam(ListTaskParam taskParam)
    {
    }

    /**
     * Only another refresh blocks a refresh. If a load-more is running, mState moves from 2 to 1,
     * and that load-more's finish then leaves the state alone.
     */
    @Override
    public void onRefresh(PullToRefreshBase<ListView> pullToRefreshBase)
    {
        synchronized (this)
        {
            if (mState == 1)
            {
                return;
            }
            mState = 1;
        }

        onPullRefreshBegin();

        mRefreshTime = System.currentTimeMillis();

        ListTaskParam param = createListTaskParam();

        // Only the first refresh reads the cache, and only when needCacheNewList is set; every
        // later refresh goes to the network.
        if (!isFirstRefresh)
        {
            isFirstRefresh = true;
            param.isNeedCache = mListFragmentParam.needCacheNewList;
        }
        else
        {
            param.isNeedCache = false;
        }
        param.isPullRefresh = true;
        // 清空数据
        param.page = 0;
        // Max Long and -1 remove both id bounds, so the newest page is fetched.
        param.maxRequestId = Long.MAX_VALUE;
        param.minRequestId = -1;
        // 去掉按照消息id的过滤策略
        mTimeScope = null;
        param.timeScope = null;
        // With isExpandFold the hook runs a second time, after the reset above, so a subclass can
        // override the cleared values.
        if(param.isExpandFold){
            onSetTaskParam(param);
        }
        long maxMid = WeiboUtil.getCurrentMicroblogMaxMid(mAdapter.getMicroblogData());
        GetMicroblogListTask task = new GetMicroblogListTask(mActivity, mBridge, param, mStartTime, maxMid);
        task.setViewConfig(mListFragmentParam.viewConfig);
        WbAsyncTask.executeOnExecutor(task);
    }

    /**
     * Builds the fields shared by refresh and load-more. A scopeId of "0" is sent as null. The
     * subclass hook runs before setParam attaches the scope, the refresh-time token and the info
     * handler.
     */
    private ListTaskParam createListTaskParam()
    {
        ListTaskParam param = new ListTaskParam();
        param.scopeType = mListFragmentParam.scopeType;
        param.scopeId = "0".equals(mListFragmentParam.scopeId)?null:mListFragmentParam.scopeId;
        // 支持扩展
       onSetTaskParam(param);

        param.setParam(mListFragmentParam.scope, mRefreshTime, mAsyncGetUserHandler);

        return param;
    }

    /**
     * A null or empty list shows the no-data header; any item hides it.
     */
    @Override
    public void onNotifyChanged(List microblogList)
    {
        if (mHeaderView != null)
        {
            if (microblogList != null && microblogList.size() > 0)
            {
                mHeaderView.setVisibility(View.GONE);
            }
            else
            {
                mHeaderView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void onNetMicroblogFinish(MicroblogInfoExtList netMicroblogList, boolean isPullRefresh)
    {

    }

    /**
     * Default rule: more items exist while the returned list is not marked finished. Subclasses
     * may override this.
     */
    protected boolean onSetHasMoreFlag(MicroblogInfoExtList infoExtList)
    {
        return !infoExtList.isFinished();
    }

    protected void onProgressUpdateExt(int statue, GetMicroblogListTask task)
    {
    }

    protected void onDoInBackgroundExt(TaskProgressObserver observer)
    {
    }

    /**
     * 任务执行完毕
     */
    protected void onTaskFinish(boolean isPullRefresh, GetMicroblogListTask task)
    {

    }

    /**
     * Receives every GetMicroblogListTask event and applies it to the adapter and to the
     * fragment's state.
     */
    private class CallbackImpl implements GetMicroblogListTask.Callback
    {
        @Override
        public void onNotifyAsyncTaskCount(int count)
        {
            mAsyncTaskCount = count;

        }

        @Override
        public void onDoInBackgroundFinish(TaskProgressObserver observer)
        {
            BaseMicroblogListFragment.this.onDoInBackgroundExt(observer);

        }

        @Override
        public void onGetCacheMicroblogListFinish(List<MicroblogInfoExt> cacheMicroblogList)
        {
            // Cached items become the newest list, so the cache write after this refresh can use
            // them. Local microblogs are placed in front by getEntryList.
            mNewestMicroblogList = cacheMicroblogList;
            mAdapter.setMicroblogData(getEntryList(cacheMicroblogList));
            mAdapter.notifyDataSetChanged();

            bindWithRewardInfo(cacheMicroblogList);
        }

        @Override
        public void onGetNetMicroblogListFinish(MicroblogInfoExtList netMicroblogList, boolean isPullRefresh)
        {
            List<MicroblogInfoExt> microblogInfoExtList = netMicroblogList.getItems();
            // The has-more flag is taken from every network result, whether it came from a refresh
            // or a load-more.
            mHasMoreMicroblog = onSetHasMoreFlag(netMicroblogList);

            // Only a positive maxMid is kept, so a result without one leaves the previous
            // load-more anchor in place.
            if(netMicroblogList.getMaxMid()>0)
            {
                mMaxMidInLastTask = netMicroblogList.getMaxMid();
            }

            // A refresh replaces the data, with local microblogs in front; a load-more appends to
            // it.
            if (isPullRefresh)
            {
                mNewestMicroblogList = microblogInfoExtList;
                mAdapter.setMicroblogData(getEntryList(microblogInfoExtList));
            }
            else
            {
                mAdapter.addMicroblogList(microblogInfoExtList);
            }
            mAdapter.notifyDataSetChanged();

            onNetMicroblogFinish(netMicroblogList, isPullRefresh);

            // 非游客模式下,才有奖赏功能
            if (!GlobalSetting.isGuestMode())
            {
                bindWithRewardInfo(microblogInfoExtList);
                handleFriendData();
            }

            // With barrage enabled, the comments for the new items are fetched for display.
            if(null != mBarrageManager)
            {
                getMicroblogCommentBaseMicroblogInfoLists(microblogInfoExtList);
            }

        }

        /**
         * Loads friendship data once; the listener repaints the list when it arrives, if the
         * fragment still exists.
         */
        private void handleFriendData()
        {
            if (!FriendshipUserManager.Instance.hasCache())
            {
                FriendshipUserManager.Instance.loadData(new FriendshipUserManagerGetDataListener(BaseMicroblogListFragment.this));
            }
        }

        /**
         * Runs when reward is supported or the hide-visible property is on. The subscriber holds
         * the fragment weakly so the async call does not keep it alive.
         */
        private void bindWithRewardInfo(List<MicroblogInfoExt> microblogInfoExtList)
        {
            if (RewardManager.INSTANCE.isRewardSupported()
                    || WeiboComponent.PROPERTY_WEIBO_HIDE_VISIBLE_ENABLE)
            {
                RewardManager.getRewardPersonAsync(microblogInfoExtList, new RewardSingleSubscriber(
                        BaseMicroblogListFragment.this));
            }

        }

        @Override
        public void onProgressUpdate(int statue, GetMicroblogListTask task)
        {
            BaseMicroblogListFragment.this.onProgressUpdateExt(statue, task);
        }

        /**
         * The state is reset only by the kind of task that set it. For example, a load-more
         * finishing while mState is 1 leaves the refresh still marked as running.
         */
        @Override
        public void onLoadFinish(boolean isPullRefresh, GetMicroblogListTask task)
        {
            if (isPullRefresh && mState == 1)
            {
                mListView.onRefreshComplete();
                mState = 0;
            }
            else if (!isPullRefresh && mState == 2)
            {
                mState = 0;
            }

            BaseMicroblogListFragment.this.onTaskFinish(isPullRefresh, task);

            // Clears the tab badge state after each load, whatever its kind.
            TabBadgeManager.disMissWeiboDynamicState();
        }

        /**
         * Shows the DAO error message when an exception is given, otherwise a generic failure
         * text.
         */
        @Override
        public void onError(boolean isPullRefresh, DaoException exception)
        {
            if (exception != null)
            {
                ToastUtils.display(mActivity,
                        ErrMsgHelper.getDaoExceptionErrMsg(mActivity, exception));
            }
            else
            {
                ToastUtils.display(mActivity, R.string.weibo_get_weibo_fail_msg);
            }
        }
    }

    /**
     * 当前的fragment是否可用
     */
    protected final boolean isAlive()
    {
        // Used by callbacks that may arrive after the fragment is detached or its activity is
        // finishing.
        return !isDetached() && mActivity != null && !mActivity.isFinishing();
    }

    /**
     * Listens for privilege config and microblog change broadcasts registered in init. Action
     * types 3 and 10 remove the microblog named by tweet_id; any other type goes to the adapter's
     * refresh.
     */
    private BroadcastReceiver mUpdateWeiboReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.nd.android.weibo.broadcast_privilege_config_get")) {
                mAdapter.notifyDataSetChanged();
            }
            // 微博变化
            else if (action.equals("com.nd.android.weibo.refresh_microblog")) {
                int nFuncType = intent.getIntExtra("broadcast_action_type", 0);
                // 删除一条微博
                if (nFuncType == 3) {
                    handleDelMicroblogBroadcast(intent);
                }
                //删除话题专区发布的话题
                else if(nFuncType == 10)
                {
                    handleTopicPartitionMicroblogClickBroadcast(intent);
                }
                else {
                    mAdapter.refreshMicroblogInfo(intent);
                }
            }
        }

        // An empty list makes this a no-op, and the deletion callback is skipped as well.
        private void handleDelMicroblogBroadcast(Intent intent) {
            if (mAdapter != null) {
                List<MicroblogInfoExt> list = mAdapter.getMicroblogData();
                if (list == null || list.isEmpty()) {
                    return;
                }
                String tweetId = intent.getStringExtra("tweet_id");
                // Removal works on the adapter's own list, so notifying the adapter is enough to
                // redraw.
                UiBusinessHelper.removeMicroblogById(list, tweetId);
                mAdapter.notifyDataSetChanged();
                //删除消息之后回调
                BaseMicroblogListFragment.this.onDelLocalMicroblogFinish();
            }
        }

        private void handleTopicPartitionMicroblogClickBroadcast(Intent intent)
        {
            if (mAdapter != null) {
                List<MicroblogInfoExt> list = mAdapter.getMicroblogData();
                if (list == null || list.isEmpty()) {
                    return;
                }
                String tweetId = intent.getStringExtra("tweet_id");
                UiBusinessHelper.removeMicroblogById(list, tweetId);
                mAdapter.notifyDataSetChanged();
                //删除消息之后回调
                BaseMicroblogListFragment.this.onDelLocalMicroblogFinish();
            }
        }
    };

    /**
     * One callback instance serves every task this fragment starts.
     */
    private GetMicroblogListTask.Callback mBridge = new CallbackImpl();
    /** 上一次任务返回的最大微博mid,加载更多时作为请求的最大id */
    protected Long mMaxMidInLastTask = Long.valueOf(-1);

    /**
     * 下拉刷新
     */
    public synchronized void pullToRefresh(boolean needScroll)
    {
        if (mListView != null)
        {
            mListView.showRefreshView();
            mListView.setRefreshing(needScroll);
        }
    }

    /** 下拉刷新开始 */
    protected void onPullRefreshBegin(){}
    /** 加载更多开始 */
    protected void onLoadMoreBegin(){}

    /**
     * Non-null only while registered with LocalMicroblogManager.
     */
    private LocalMicroblogManager.LocalMicroblogObserver mObserver;

    /** 如果拦截了微博的添加返回true */
    protected boolean onInterceptAddLocalMicroblog(MicroblogInfoExt microblog)
    {
        return false;
    }

    protected void onAddLocalMicroblogFinish(){}

    protected void onDelLocalMicroblogFinish(){}


    protected void onSendMicroblogResult(boolean isSuccess){}



    /**
     * Applies add, delete and send-result events for local microblogs to the adapter's list.
     */
    private class Observer implements LocalMicroblogManager.LocalMicroblogObserver
    {

        @Override
        public void onAddLocalMicroblog(MicroblogScope scope, MicroblogInfoExt microblog)
        {
            if (onInterceptAddLocalMicroblog(microblog))
            {
                return;
            }

            // 定向微博只在branch为2或首页列表中显示
            if (microblog.getPostParam().getPublishType() == 2 && scope.branch != 2
                    && !(BaseMicroblogListFragment.this instanceof HomePageMicroblogListFragment)) {
                return;
            }

            // Converts topic text with the current text size before the item is shown.
            ConvertTweetListUtils.convertTopic(microblog,true, TextSizeUtil.getMicroblogTextSize(getActivity()),mListFragmentParam.viewConfig);

            List<MicroblogInfoExt> tiList = mAdapter.getMicroblogData();
            // Inserts after the leading partition items. For example, with [P, P, N] the index is
            // 2; an empty list, or one with only partition items, gives 0.
            int index = getIndexExceptTopicPartitionMicroblogList(tiList);
            SecretUnlockManager.prehandleMicroblogData(microblog);
            tiList.add(index, microblog);

            mAdapter.setMicroblogData(tiList);
            mListView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
            BaseMicroblogListFragment.this.onAddLocalMicroblogFinish();
        }


        @Override
        public void onDelLocalMicroblog(MicroblogScope scope, long localCreateAt)
        {
            // Removes only the first item matching localCreateAt. The deletion callback runs even
            // when nothing matched.
            List<MicroblogInfoExt> mOldMicroblogList = mAdapter.getMicroblogData();
            MicroblogInfoExt tempMicroblog;
            int size = mOldMicroblogList.size();
            for (int i = 0; i<size; i++) {
                tempMicroblog = mOldMicroblogList.get(i);
                if (UiBusinessHelper.checkIsTargetLocalMicroblog(tempMicroblog, localCreateAt)) {
                    mOldMicroblogList.remove(i);
                    mAdapter.setMicroblogData(mOldMicroblogList);
                    mAdapter.notifyDataSetChanged();
                    break;
                }
            }
            BaseMicroblogListFragment.this.onDelLocalMicroblogFinish();

        }

        /**
         * A non-null microblog means the send succeeded and replaces the local placeholder; null
         * marks the placeholder as failed.
         */
        @Override
        public void onRefreshMicroblog(MicroblogScope scope, long localCreateAt, MicroblogInfoExt microblog)
        {

            if (microblog != null)
            {
                List<MicroblogInfoExt> oldMicroblogList = mAdapter.getMicroblogData();
                int size = oldMicroblogList.size();
                boolean needAdd =true;
                // A microblog whose mid is already listed is not added again, but the placeholder
                // is still removed.
                for (MicroblogInfoExt temp :oldMicroblogList){
                    if (temp.getMid() ==microblog.getMid()){
                        needAdd = false;
                        break;
                    }
                }

                if (size != 0) {
                for (int i = 0; i < size; i++) {
                    if (UiBusinessHelper.checkIsTargetLocalMicroblog(oldMicroblogList.get(i), localCreateAt)) {

                            if (needAdd){
                                ConvertTweetListUtils.convertTopic(microblog,true, TextSizeUtil.getMicroblogTextSize(getActivity()),mListFragmentParam.viewConfig);

                                // The new item goes after the placeholder and any local items that
                                // follow it. For example, [L0 target, L1, N] gives index 2, then
                                // [L0, L1, M, N], and removing index 0 leaves [L1, M, N].
                                int insertIndex = i + 1;
                                while (insertIndex < size && WeiboUtil.isLocalMicroblog(oldMicroblogList.get(insertIndex))) insertIndex++;
                                oldMicroblogList.add(insertIndex, microblog);

                            }
                        // The insert index is always greater than i, so removing i afterwards
                        // still removes the placeholder.
                        oldMicroblogList.remove(i);

                        SecretUnlockManager.prehandleMicroblogData(microblog);

                        mAdapter.setMicroblogData(oldMicroblogList);
                        break;
                    }
                }
                } else {
                    // With an empty list there is no placeholder to find, so the microblog is
                    // simply appended.
                    ConvertTweetListUtils.convertTopic(microblog,true, TextSizeUtil.getMicroblogTextSize(getActivity()),mListFragmentParam.viewConfig);
                    oldMicroblogList.add(microblog);

                    mAdapter.setMicroblogData(oldMicroblogList);
                }
                onSendMicroblogResult(true);
            }
            else
            {
                // Sets the failure flag on the first matching placeholder only.
                List<MicroblogInfoExt> tmp = mAdapter.getMicroblogData();
                for (MicroblogInfoExt ti : tmp)
                {
                    if (!UiBusinessHelper.checkIsTargetLocalMicroblog(ti, localCreateAt))
                    {
                        continue;
                    }
                    if (ti.getPostParam() !=null) {
                        ti.getPostParam().setIsFailToSend(true);
                    }
                    else {

                        WeiboLogTool.e(TAG, "刷新本地微博异常，PostParam == null");
                    }
                    break;
                }
                onSendMicroblogResult(false);
            }
            // Notifies in both branches, so the adapter redraws after either result.
            mAdapter.notifyDataSetChanged();
        }

    }

    public MicroblogScope getMicroblogScope() {
        return mListFragmentParam != null ? mListFragmentParam.scope : null;
    }

    /**
     * 将本地微博放在列表前面
     */
    private List<MicroblogInfoExt> getEntryList(List<MicroblogInfoExt> microblogInfoExtList)
    {
        List<MicroblogInfoExt> localMicroblogList = getLocalMicroblogList();
        if (localMicroblogList != null && !localMicroblogList.isEmpty())
        {
            List<MicroblogInfoExt> tmp = new ArrayList<MicroblogInfoExt>();
            tmp.addAll(localMicroblogList);
            // Only the local copies are converted here; the net items are left as they came.
            ConvertTweetListUtils.convertTopicList(tmp,true, TextSizeUtil.getMicroblogTextSize(getActivity()));

            if (microblogInfoExtList != null && !microblogInfoExtList.isEmpty())
            {
                tmp.addAll(microblogInfoExtList);
            }
            microblogInfoExtList = tmp;
        }
        return microblogInfoExtList;
    }

    protected List<MicroblogInfoExt> getLocalMicroblogList()
    {
        return LocalMicroblogManager.getMicroblogList(mListFragmentParam.scope, mListFragmentParam.viewConfig.bizContextId);
    }

    /**
     * Returns a cold observable: nothing is written until subscribe. The DAO write runs on the io
     * scheduler and results are delivered on the main thread. A successful write emits a single
     * null.
     */
    protected Observable getrefreshCacheObservable( final @NonNull MicroBlogInfoDao dao, final List<MicroblogInfoExt> infoExts, final long uid, final @NonNull MicroblogScope scope)
    {
        Observable<Object> observable = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Logger.d(TAG, "dao start: " + Thread.currentThread().getName());
                try {
                    dao.refreshCacheData(infoExts,uid,
                            scope, mListFragmentParam.viewConfig.bizContextId);
                    Logger.d(TAG, "dao end: " + Thread.currentThread().getName());
                    subscriber.onNext(null);
                } catch (Exception e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }

    /**
     * Handles async info results. It updates the adapter, and after a refresh it writes the newest
     * list to the cache once all of that refresh's request types have reported.
     */
    private class GetInfoResult implements ListAsyncGetInfoTask.IGetInfoResult
    {

        private MicroBlogInfoDao mDao;
        /**
         * Request types that have finished since the last cache write. As a set, it counts a
         * repeated type only once.
         */
        private Set<Integer> mFinishAsyncTask;

        private GetInfoResult()
        {

            mDao = new MicroBlogInfoDao();
            mFinishAsyncTask = new HashSet<Integer>();
        }

        /**
         * Clones each item so the background write reads copies rather than the objects held in
         * the adapter's list. It returns null for null or empty input, and skips clones that are
         * null.
         */
        private List<MicroblogInfoExt> copyMicroblogInfoLists(List<MicroblogInfoExt> microblogInfoExts){
            List<MicroblogInfoExt> tempList = null;

            if (microblogInfoExts!=null && !microblogInfoExts.isEmpty()){
                tempList = new ArrayList<MicroblogInfoExt>(microblogInfoExts.size());
                for (MicroblogInfoExt temp : microblogInfoExts){
                   MicroblogInfoExt info= temp.clone();
                    if (info != null){
                        tempList.add(info);
                    }
                }
            }

            return tempList;
        }

        @Override
        public void onGetInfoResult(ListAsyncGetInfoTask task)
        {
            // Results that arrive after the fragment died are dropped.
            if (!isAlive())
            {
                return;
            }

            AsyncRequestToken token = task.asyncRequestInfo.requestToken;
            // Drops results without a token and results stamped by a previous refresh.
            if (token == null || token.timeToken != mRefreshTime)
            {
                return;
            }
            ObjectExtProxy.notifyForMicroblogList(mAdapter, task, TextSizeUtil.getMicroblogTextSize(getActivity()),mListFragmentParam.viewConfig);
            if (mListFragmentParam.needCacheNewList)
            {
                // The token's arg3 is read as a Boolean, and only true leads on to the cache
                // write.
                boolean isRefresh = (Boolean)token.arg3;
                if (isRefresh)
                {
                    int requestType = task.asyncRequestInfo.requestType;

                    Logger.d(TAG,"requestType: " + requestType);
                    switch (requestType)
                    {
                        case 0:
                        case 1:
                        case 2:
                            mFinishAsyncTask.add(requestType);
                            // The cache write waits until the distinct finished types equal the
                            // reported count. For example, with a count of 2, types 0 and 2 must
                            // both arrive.
                            if (mFinishAsyncTask.size() == mAsyncTaskCount)
                            {
                                mFinishAsyncTask.clear();
                                if (mNewestMicroblogList != null)
                                {
                                    int size = mNewestMicroblogList.size();
                                    List<MicroblogInfoExt> tempList;
                                    // 最多缓存最后20条
                                    if (size > 20 && mListFragmentParam.scope.branch != 2 && mListFragmentParam.scope.branch != 16)
                                    {
                                        // Example: a list of 35 items caches items 15 through 34.
                                        // Branches 2 and 16 keep the whole list.
                                        tempList = mNewestMicroblogList.subList(size - 20, size);
                                    }
                                    else
                                    {
                                        tempList = mNewestMicroblogList;
                                    }

                                    List<MicroblogInfoExt> tmpList = copyMicroblogInfoLists(tempList);

                                    Subscription sub = getrefreshCacheObservable(mDao,tmpList,GlobalSetting.getUid(),mListFragmentParam.scope).subscribe(new Subscriber<Object>() {
                                        @Override
                                        public void onNext(Object o) {

                                        }

                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            ThrowableExtension.printStackTrace(e);
                                            WeiboLogTool.d(TAG,"缓存最新微博异常");
                                        }
                                    });

                                    // Tracked so that onDestroyView cancels a write that is still
                                    // pending.
                                    mSubscriptions.add(sub);

                                    // Cleared so the same list is written only once.
                                    mNewestMicroblogList = null;
                                }
                            }

                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Holds the cache-write subscriptions; onDestroyView cancels them and replaces this object.
     */
    protected CompositeSubscription mSubscriptions = new CompositeSubscription();

    @Override
    public void onStop()
    {
        super.onStop();
        // Stops any audio playback when the fragment is no longer visible.
        RecordPlayerManager.getInstance().stopMusic();

    }
    public MicroblogListAdapter getAdapter()
    {
        return mAdapter;
    }

    /**
     * Weak reference so that a slow reward lookup does not keep a destroyed fragment alive.
     */
    private static class RewardSingleSubscriber extends SingleSubscriber<List<MicroblogInfoExt>>
    {
        private WeakReference<BaseMicroblogListFragment> mWeakFragment;

        public RewardSingleSubscriber(BaseMicroblogListFragment fragment){
            mWeakFragment = new WeakReference<BaseMicroblogListFragment>(fragment);
        }

        @Override
        public void onSuccess(List<MicroblogInfoExt> value) {
            if(mWeakFragment.get() != null)
            {
                // The reward-bound list becomes the newest list, so a later cache write stores it.
                mWeakFragment.get().mNewestMicroblogList = value;
                mWeakFragment.get().mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onError(Throwable error) {

        }
    }

    /**
     * Repaints the list when friendship data arrives, but only if the fragment still exists and is
     * attached to an activity.
     */
    private static class FriendshipUserManagerGetDataListener implements FriendshipUserManager.OnGetDataListener
    {
        WeakReference<BaseMicroblogListFragment> mWeakReference;

         public FriendshipUserManagerGetDataListener(BaseMicroblogListFragment fragment){
             mWeakReference = new WeakReference<BaseMicroblogListFragment>(fragment);
        }

        @Override
        public void onGetData()
        {
            if(mWeakReference.get() != null)
            {
                BaseMicroblogListFragment fragment = (BaseMicroblogListFragment)mWeakReference.get();
                if(fragment.getActivity() != null)
                {
                    fragment.mAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * With a barrage, an idle list starts playback for the visible items, and a touch scroll or
     * fling stops it.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

      if(null != mBarrageManager)
      {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    mBarrageManager.getBarragePlayItem(view);
                    break;
                case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                    mBarrageManager.stopBarragePlay(view);
                    break;
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    /**
     * Registered in onCreate. A follow change repaints the list; a reward change passes the intent
     * to the adapter.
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

    /**
     * Returns the index of the first non-partition item, or 0 when there is none.
     */
    protected int getIndexExceptTopicPartitionMicroblogList(List<MicroblogInfoExt> list)
    {
        int index =0;
        for(int i = 0; i < list.size(); i++)
        {
            if (!list.get(i).isUsePartition())
            {
                index = i;
               break;
            }
        }

        return index;
    }

    /**
     * Collects the ids of the given items and fetches their comments; an empty or null list does
     * nothing.
     */
    public void getMicroblogCommentBaseMicroblogInfoLists(List<MicroblogInfoExt> microblogInfoExtList)
    {
        if(null == microblogInfoExtList || microblogInfoExtList.isEmpty())
        {
            return;
        }

        List<String> weiboIds = new ArrayList<>();
        for(MicroblogInfoExt info: microblogInfoExtList)
        {
            weiboIds.add(info.getId());
        }

        if(!weiboIds.isEmpty())
        {
            getMicroblogComment(weiboIds);
        }
    }

     /**
      * Fetches up to 10 comments per microblog in ascending order on the io scheduler. It then
      * attaches each list to the adapter item with the same id on the main thread and repaints the
      * list on completion while the fragment is added.
      */
     public void getMicroblogComment(final List<String> weiboIds)
     {

         if (WeiboComponent.PROPERTY_WEIBO_BARRAGE_ENABLE) {

             Observable.create(new Observable.OnSubscribe<Map<String, MicroblogCommentExtList>>() {
                 @Override
                 public void call(Subscriber<? super Map<String, MicroblogCommentExtList>> subscriber) {
                     if(null == weiboIds || weiboIds.isEmpty())
                     {
                         return;
                     }

                     Map<String, MicroblogCommentExtList> microblogCommentExtLists = null;
                     final int commentCount =10;
                     final boolean commentFlag = false;
                     final String commentType ="asc";
                     ObjectExtOption extOption = ObjectExtOption.buildBarrageCommentOption();

                     try {

                         // Blocking service call; it runs here because the observable subscribes
                         // on the io scheduler.
                         microblogCommentExtLists =MicroblogManager.INSTANCE.getMicroblogCommentService().getMicroblogCommentLists(weiboIds,commentCount,commentFlag, commentType, extOption, mListFragmentParam.viewConfig.bizContextId);

                     } catch (DaoException e) {
                         ThrowableExtension.printStackTrace(e);
                         subscriber.onError(e);
                     }

                     subscriber.onNext(microblogCommentExtLists);
                     subscriber.onCompleted();

                 }
             }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Map<String, MicroblogCommentExtList>>() {
                 @Override
                 public void onCompleted() {

                     if(isAdded())
                     {
                         mAdapter.notifyDataSetChanged();
                     }
                 }

                 @Override
                 public void onError(Throwable e) {

                 }

                 @Override
                 public void onNext(Map<String, MicroblogCommentExtList> stringMicroblogCommentExtListMap) {

                     if(null == stringMicroblogCommentExtListMap || stringMicroblogCommentExtListMap.isEmpty())
                     {
                         return;
                     }
                     // Matches by id against the adapter's current data, so items loaded after the
                     // request was made can also receive comments.
                     List<MicroblogInfoExt> mMicroblogList = mAdapter.getMicroblogData();
                     if(null != mMicroblogList && !mMicroblogList.isEmpty())
                     {
                         for(MicroblogInfoExt item : mMicroblogList)
                         {
                             MicroblogCommentExtList list = stringMicroblogCommentExtListMap.get(item.getId());
                             if(null != list)
                             {
                                 item.setCommentExtList(list);
                             }
                         }
                     }
                 }
             });

         }

     }
}
