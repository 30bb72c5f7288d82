/*
 * Shows one user's microblog list. A profile header sits on top, and an empty-state view and a
 * load-more footer sit below; the class builds on BaseMicroblogListFragment's hook methods.
 * getInstance packs the user id, flags, an optional scope and a time range into arguments, and
 * onInitConfig reads them back. onSetTaskParam then copies the uid into each request, and when a
 * scope is set it also copies the scope, the time range and the current offset. Pull refresh and
 * load more share mOffset and mOffsetEnd to page through results in steps of 20. The header
 * fragment comes from whoever answers a synchronous app-factory event, or from a
 * DefaultHeadFragment when nobody answers.
 */
package com.nd.android.weiboui.fragment.microblogList;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.util.ArrayMap;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.user.MicroblogScope;
import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.android.weiboui.fragment.DefaultHeadFragment;
import com.nd.android.weiboui.task.GetMicroblogListTask;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.weibo.GlobalSetting;

import java.util.List;

public class HomePageMicroblogListFragment extends BaseMicroblogListFragment {
    /**
     * Read from the PARAM_IS_MY argument; it picks the empty-state text for the user's own page
     * versus another user's page.
     */
    private boolean mIsMyHomePage = false;
    private boolean mIsNeedPersonalInfo = true; // 是否需要显示个人信息
    /**
     * Target user id. A value of 0 stands for the signed-in user and is replaced by
     * GlobalSetting.getUid() in onSetTaskParam; getLocalMicroblogList accepts either value.
     */
    private long mUid;
    /**
     * Non-null only when no event handler supplied a profile header; onPullRefreshBegin then
     * refreshes it directly instead of firing EVENT_ON_PULL_REFRESH.
     */
    private DefaultHeadFragment mDefaultHeadFragment = null;

    private View mHeaderView;
    /**
     * Hex form of this fragment's hashCode, sent as "key" in every event map from
     * getMapScriptable. It is set in onAddHeaderView, so any map built before that carries null.
     */
    private String mActivityHexCode;
    private TextView mTvEmptyContent;
    private RelativeLayout mEmptyLayout;
    private View mFootView;
    private View mFooterProgressBar;
    private TextView mFooterText;
    private Callback mCallback;
    /**
     * mOffset is the page value sent with the next scoped request, and mOffsetEnd is the offset
     * just past the rows loaded so far. Example: a successful refresh sets mOffsetEnd to 20. Load
     * more then sends 20 and, on success, moves mOffsetEnd to 40. A failed load leaves mOffsetEnd
     * unchanged, so the retry asks for the same offset.
     */
    private int mOffsetEnd = 0;
    private int mOffset = 0;

    /**
     * Optional scope taken from the arguments. When present, requests carry scope and time-range
     * parameters and page by mOffset.
     */
    private MicroblogScope mMicroblogScope;

    public static final String PARAM_UID = "uid";
    public static final String PARAM_IS_NEED_PERSONAL_INFO = "isNeedPersonalInfo";
    public static final String PARAM_IS_MY = "isMyHomePage";

    public static final String EVENT_GET_PROFILE_HEAD = "getProfileHeadFragment";
    public static final String PARAM_GET_PROFILE_HEAD = "profileHeadFragment";
    public static final String EVENT_ON_PULL_REFRESH = "onPullRefresh";

    /**
     * Invoked when the fallback DefaultHeadFragment is installed. It only fires if setCallback was
     * called before onAddHeaderView runs.
     */
    public interface Callback {
        void onShowDefaultHead();
    }

    @Override
    public void onSetTaskParam(ListTaskParam param) {
        // An id of 0 falls back to the signed-in user, so the request carries that user's uid.
        if (mUid == 0) {
            mUid = GlobalSetting.getUid();
        }
        // Autoboxed to Long. ListTaskParam.getUid returns it only when the request scope's branch
        // is 3.
        param.extObj = mUid;
        if (mMicroblogScope != null) {
            // Extra parameters are added only for scoped lists. start_time and end_time come
            // straight from the arguments and are null if getInstance received null.
            param.extendParam = new ArrayMap<>(4);
            param.extendParam.put("scope_id", mMicroblogScope.scopeId);
            param.extendParam.put("scope_type", mMicroblogScope.scopeType);
            param.extendParam.put("start_time", getArguments().getString("start_time"));
            param.extendParam.put("end_time", getArguments().getString("end_time"));

            // Unscoped requests leave page at its default, so mOffset only affects scoped lists.
            param.page = mOffset;
        }
    }

    public static HomePageMicroblogListFragment getInstance(long uid, boolean isNeedPersonalInfo, boolean isMyHomePage, MicroblogScope microblogScope, String startTime, String endTime) {
        Bundle args = new Bundle();
        // isMyHomePage is also passed as needHandleLocalMicroblog, so local microblog handling is
        // on exactly when the page is flagged as the user's own.
        ListFragmentParam fragmentParam = ListFragmentParam.createHomePageParam(ViewConfig.createHomePageListConfig(), isMyHomePage);

        if (microblogScope !=null){
            args.putSerializable("microblogScope", microblogScope);
            // Scoped lists turn off caching of the newest list.
            fragmentParam.needCacheNewList = false;
        }

        args.putSerializable("ListFragmentParam", fragmentParam);
        args.putLong(PARAM_UID, uid);
        args.putBoolean(PARAM_IS_NEED_PERSONAL_INFO, isNeedPersonalInfo);
        args.putBoolean(PARAM_IS_MY, isMyHomePage);
        args.putString("start_time", startTime);
        args.putString("end_time", endTime);


        HomePageMicroblogListFragment myHomePageMicroblogListFragment = new HomePageMicroblogListFragment();
        myHomePageMicroblogListFragment.setArguments(args);

        return myHomePageMicroblogListFragment;
    }

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        Bundle args = getArguments();

        // Missing keys read as 0 or false. A fragment built without getInstance therefore targets
        // the signed-in user and gets no personal header.
        mUid = args.getLong(PARAM_UID);
        mIsMyHomePage = args.getBoolean(PARAM_IS_MY);
        mIsNeedPersonalInfo = args.getBoolean(PARAM_IS_NEED_PERSONAL_INFO);
        //这里写的不是很好，特殊处理
        if (args.containsKey("microblogScope")){
            mMicroblogScope = (MicroblogScope) args.getSerializable("microblogScope");
        }
    }

    @Override
    protected void onAddHeaderView(LayoutInflater inflater, PullToRefreshListView listView) {
        // Without personal info, no header view is added and mHeaderView stays null.
        if (mIsNeedPersonalInfo) {
            mHeaderView = inflater.inflate(R.layout.weibo_fragment_container, null);
            // Must be set before getMapScriptable runs so the event map carries the key.
            mActivityHexCode = Integer.toHexString(this.hashCode());
            // Synchronous event: if any handler returns results, the first result's
            // PARAM_GET_PROFILE_HEAD value is used as the header fragment.
            MapScriptable[] result = AppFactory.instance().triggerEventSync(mActivity,
                    EVENT_GET_PROFILE_HEAD, getMapScriptable());
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (result != null && result.length > 0) {
                Fragment profileHeadFragment = (Fragment) result[0].get(PARAM_GET_PROFILE_HEAD);
                transaction.add(R.id.fragment_container, profileHeadFragment);
            } else {
                // Fallback header built with the same uid. Keeping the reference lets pull refresh
                // call it directly.
                mDefaultHeadFragment = new DefaultHeadFragment();
                Bundle args = new Bundle();
                args.putLong(PARAM_UID, mUid);
                mDefaultHeadFragment.setArguments(args);
                transaction.add(R.id.fragment_container, mDefaultHeadFragment);
                if (mCallback != null) {
                    mCallback.onShowDefaultHead();
                }

            }
            // The child fragment goes into R.id.fragment_container inside mHeaderView. The header
            // is added with isSelectable false, so it is not treated as a clickable list item.
            transaction.commit();
            listView.getRefreshableView().addHeaderView(mHeaderView, null, false);
        }
    }

    /**
     * Builds the event payload: target uid, this fragment under "activity", and the key. It is
     * shared by the header lookup and the pull-refresh event.
     */
    private MapScriptable getMapScriptable() {
        MapScriptable param = new MapScriptable();
        param.put(PARAM_UID, mUid);
        param.put("activity", this);
        param.put("key", mActivityHexCode);
        return param;
    }

    @Override
    protected void onAddFooterView(LayoutInflater inflater, PullToRefreshListView listView) {
        // empty view
        View emptyView = inflater.inflate(R.layout.weibo_list_header_homepage_empty, null);
        mEmptyLayout = (RelativeLayout) emptyView.findViewById(R.id.rl_empty_layout);
        mTvEmptyContent = (TextView) emptyView.findViewById(R.id.weibo_prompt_text);
        // Text depends on whose page it is. The layout's visibility is toggled later by
        // checkIsNeedShowEmptyView.
        if (mIsMyHomePage) {
            mTvEmptyContent.setText(R.string.weibo_no_tweet_me);
        } else {
            mTvEmptyContent.setText(R.string.weibo_no_tweet_other);
        }
        // Added before the load-more footer, so it sits directly below the last row.
        listView.getRefreshableView().addFooterView(emptyView, null, false);

        // foot view
        mFootView = inflater.inflate(R.layout.weibo_list_footer, null);
        listView.getRefreshableView().addFooterView(mFootView, null, false);
        mFooterProgressBar = mFootView.findViewById(R.id.progressBar_footer);
        mFooterText = (TextView) mFootView.findViewById(R.id.text_footer);

    }

    @Override
    protected void onPullRefreshBegin() {
        if (mIsNeedPersonalInfo) {
            // A fallback header refreshes itself. An externally supplied header is told through
            // EVENT_ON_PULL_REFRESH, which carries the same key as the header lookup.
            if (mDefaultHeadFragment != null){
                mDefaultHeadFragment.onRefresh(mUid);
            }else {
                AppFactory.instance().triggerEvent(mActivity, EVENT_ON_PULL_REFRESH, getMapScriptable());
            }
        }
        // Each refresh restarts from offset 0.
        mOffset = 0;
    }


    @Override
    protected void onTaskFinish(boolean isPullRefresh, GetMicroblogListTask task) {
        super.onTaskFinish(isPullRefresh, task);

        boolean isGetSuc = task.isNetRequestSuccess();
        if (isPullRefresh) {
            if (isGetSuc) {
                // The empty state is re-evaluated only after a successful refresh; a failed one
                // keeps the previous display.
                checkIsNeedShowEmptyView();
                // Stamps the pull header with the current date and time in abbreviated form.
                String label = DateUtils.formatDateTime(mActivity, System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                mListView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(label);
                // The first page counts as 20 rows, matching ListTaskParam's default pageSize, so
                // the next load more starts at 20.
                mOffsetEnd = 20;
            }
        } else {
            // A failed load more counts as non-empty, so mHasMoreMicroblog stays true and
            // mOffsetEnd does not advance.
            boolean isListEmpty = false;
            if (isGetSuc) {
                List<MicroblogInfoExt> list = task.getNetMicroblogList().getItems();
                isListEmpty = list.isEmpty();
                mOffsetEnd += 20;
            }
            mHasMoreMicroblog = !isListEmpty;
            // An empty page keeps the footer visible with a no-more-data message. Otherwise the
            // footer is hidden until onLoadMoreBegin shows it again.
            if (isListEmpty) {
                mFooterProgressBar.setVisibility(View.GONE);
                mFooterText.setText(R.string.weibo_foot_no_more_data);
            } else {
                mFootView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onLoadMoreBegin() {
        mFootView.setVisibility(View.VISIBLE);
        mFooterProgressBar.setVisibility(View.VISIBLE);
        mFooterText.setText(R.string.weibo_foot_loading);
        // Requests the offset just past what has loaded so far.
        mOffset = mOffsetEnd;
    }

    @Override
    protected void onAddLocalMicroblogFinish() {
        super.onAddLocalMicroblogFinish();
        // A local add can turn an empty list into a non-empty one.
        checkIsNeedShowEmptyView();
    }

    @Override
    protected void onDelLocalMicroblogFinish() {
        super.onDelLocalMicroblogFinish();
        // A local delete can empty the list.
        checkIsNeedShowEmptyView();
    }

    private void checkIsNeedShowEmptyView() {
        // Null adapter data counts as empty.
        if (mAdapter.getMicroblogData() == null || mAdapter.getMicroblogData().isEmpty()) {
            mEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    public HomePageMicroblogListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public void notifyChangeAvatar() {
        // Redraws all rows without changing their data.
        mAdapter.notifyDataSetChanged();
    }

    @Override
    protected List<MicroblogInfoExt> getLocalMicroblogList() {
        // Local microblogs are merged only on the signed-in user's page, or while the id is still
        // 0; any other user's page returns null.
        if (mUid == 0 || mUid == GlobalSetting.getUid()) {
            return super.getLocalMicroblogList();
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the callback reference once the fragment is destroyed.
        mCallback = null;
    }
}
