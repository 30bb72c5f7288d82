/*
 * Shows one paged list of best microblog entries for a scope, filtered by a type and a period page
 * type taken from the fragment arguments. getInstance packs those values into arguments,
 * onInitConfig copies them into fields, and onSetTaskParam turns them and the running offset into
 * each load request. Refresh resets the offset and load-more moves it forward by the page size. A
 * list header holds an empty-state view that onNotifyChanged shows or hides; its button, like a
 * matching best-sign-edit broadcast, opens MicroblogBestSignActivity, and an OK result reloads the
 * list.
 */
package com.nd.android.weiboui.fragment.baseSign;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weiboui.activity.MicroblogBestSignActivity;
import com.nd.android.weiboui.adapter.BestSignListPageAdapter;
import com.nd.android.weiboui.adapter.MicroblogListAdapter;
import com.nd.android.weiboui.bean.BestSignGroupHeaderInfo;
import com.nd.android.weiboui.business.MicroblogConfigInfoManger;
import com.nd.android.weiboui.fragment.microblogList.BaseMicroblogListFragment;
import com.nd.android.weiboui.fragment.microblogList.ListFragmentParam;
import com.nd.android.weiboui.fragment.microblogList.ListTaskParam;
import com.nd.android.weiboui.utils.BestSignUtils;
import com.nd.android.weiboui.utils.common.DateUtils;
import com.nd.android.weiboui.widget.weibo.ViewConfig;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.weibo.GlobalSetting;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 最佳微博列表
 */
public class BaseSignListFragment extends BaseMicroblogListFragment implements View.OnClickListener
{
    /**
     * Sent as the request page: 0 after a refresh, then 20, 40 and so on after each load-more.
     */
    private int mOffset = 0;
    private static final int mLimit = 20;
    private View emptyView;
    private String scopeId;
    private String scopeType;
    /**
     * A missing argument gives 1. Value 2 adds the user id to requests, picks the alternative
     * empty text and enables the config-update redraw.
     */
    private int type;
    /**
     * Period kind, 0 when the argument is missing. It is compared with broadcast info, sent as
     * period_best, and passed to BestSignUtils for time ranges, titles and count configs.
     */
    private int pageType;
    /**
     * Matched in onActivityResult to recognise a return from MicroblogBestSignActivity.
     */
    public static final int REQUEST_CODE = 100;

    public BaseSignListFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Builds a best-sign list config for the given type and stores it with the four values as
     * arguments, which onInitConfig and onSetTaskParam read back.
     */
    public static BaseSignListFragment getInstance(int type, int pageType, String scopeType, String scopeId) {
        BaseSignListFragment fragment = new BaseSignListFragment();
        Bundle bundle = new Bundle();
        ListFragmentParam listFragmentParam = ListFragmentParam.createBestSignParam(ViewConfig.createBestSignListPageConfig(type));
        bundle.putSerializable("ListFragmentParam", listFragmentParam);
        bundle.putInt("type", type);
        bundle.putInt("page_type", pageType);
        bundle.putString("scope_id", scopeId);
        bundle.putString("scope_type", scopeType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers for the edit and config-update local broadcasts before the view is built; the
        // matching unregister is in onDestroyView.
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(getActivity());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.nd.android.weibo.best_sign_edit");
        intentFilter.addAction("com.nd.android.weibo.config_update");
        manager.registerReceiver(mReceiver, intentFilter);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mActivity != null) {
            LocalBroadcastManager manager = LocalBroadcastManager.getInstance(mActivity);
            if (mReceiver != null) {
                manager.unregisterReceiver(mReceiver);
            }
        }
    }

    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.nd.android.weibo.best_sign_edit"))
            {
                BestSignGroupHeaderInfo info = (BestSignGroupHeaderInfo) intent.getSerializableExtra("info");
                // Reacts only when the broadcast info's pageType and type both equal this
                // fragment's; a missing info extra is ignored.
                if (info != null && info.getPageType() == pageType && info.getType() == type)
                {
                    // Start and end times are passed as decimal strings built from the info
                    // values, with the modify title for the info's page type.
                    startMicroblogBestSignActivityForResult(info.getScopeType(), info.getScopeId(), info.getStartTime() + ""
                            , info.getEndTime() + "", info.getPageType(), BestSignUtils.getMondifyBestSignTitle(getActivity(), info.getPageType()));
                }
            }
            else if (intent.getAction().equals("com.nd.android.weibo.config_update"))
            {
                String configType = intent.getStringExtra("type");
                if (!TextUtils.isEmpty(configType))
                {
                    // A config update redraws only type 2 lists, and only when the update type
                    // string contains THINKING.
                    if (configType.contains("THINKING") && type == 2)
                    {
                        MicroblogListAdapter adapter = getListAdapter();
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }
    };

    @Override
    protected void onInitConfig(Bundle savedInstanceState) {
        super.onInitConfig(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            // Missing keys give type 1, pageType 0 and null scope strings.
            type = bundle.getInt("type", 1);
            pageType = bundle.getInt("page_type", 0);
            scopeType = bundle.getString("scope_type");
            scopeId = bundle.getString("scope_id");
        }
    }

    @Override
    protected void onLoadMoreBegin() {
        super.onLoadMoreBegin();
        // Moves the offset forward by one page size for the next request, e.g. from 20 to 40.
        mOffset += mLimit;
    }

    @Override
    protected void onPullRefreshBegin() {
        super.onPullRefreshBegin();
        // A refresh restarts from offset 0.
        mOffset = 0;
    }

    @Override
    public void onSetTaskParam(ListTaskParam taskParam) {
        Bundle bundle = getArguments();
        taskParam.page = mOffset;
        taskParam.pageSize = mLimit;
        // Type 2 requests also carry the current user id from GlobalSetting.
        if (type == 2)
        {
            taskParam.extObj = GlobalSetting.getUid();
        }
        taskParam.extendParam = new ArrayMap<>();
        // The window runs from 0 to Long.MAX_VALUE, sent as the string 9223372036854775807, so
        // these bounds cover every long value; the period travels separately as period_best.
        taskParam.extendParam.put("start_time", "0");
        taskParam.extendParam.put("end_time", Long.MAX_VALUE + "");
        taskParam.extendParam.put("scope_type", bundle.getString("scope_type"));
        taskParam.extendParam.put("scope_id", bundle.getString("scope_id"));
        Map<String, String> params = new ArrayMap<>();
        params.put("period_best", String.valueOf(pageType));
        taskParam.extendParam.put("params", params);
    }

    @Override
    protected MicroblogListAdapter getListAdapter() {
        // Each call builds a new BestSignListPageAdapter from the list's view config, type,
        // pageType and scope.
        BestSignListPageAdapter adapter = new BestSignListPageAdapter(mActivity, mListFragmentParam.viewConfig, type, pageType, scopeType, scopeId);
        return adapter;
    }

    @Override
    protected void onAddHeaderView(LayoutInflater inflater, PullToRefreshListView pullToRefreshListView) {
        // The empty state is inflated as a list header that cannot be selected; emptyView keeps a
        // reference to it for onNotifyChanged.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.weibo_best_sign_empty, null);
        emptyView = headerView.findViewById(R.id.ll_empty);
        TextView mTvEmptyContent = (TextView) emptyView.findViewById(R.id.tv_empty_content);
        if (type == 2)
        {
            mTvEmptyContent.setText(R.string.weibo_best_sign_empty_content);
        }
        else
        {
            mTvEmptyContent.setText(R.string.weibo_empty_content);
        }
        Button mBtnEmpty = (Button) emptyView.findViewById(R.id.btn_empty);
        // The set button is hidden for type 1, and for pageType 3 when DateUtils.getCurrentMonth()
        // is 7 or more. For example, pageType 3 with month 5 keeps it visible. The click listener
        // is attached either way.
        if (type == 1 || (pageType == 3 && DateUtils.getCurrentMonth() >= 7))
        {
            mBtnEmpty.setVisibility(View.GONE);
        }
        mBtnEmpty.setOnClickListener(this);
        mListView.getRefreshableView().addHeaderView(headerView, null, false);
    }


    @Override
    public void onNotifyChanged(List microblogList) {
        super.onNotifyChanged(microblogList);
        if (emptyView != null)
        {
            // A non-empty list hides the empty view; a null or empty list shows it.
            if (microblogList != null && microblogList.size() > 0)
            {
                emptyView.setVisibility(View.GONE);
            }
            else
            {
                // Stretches the empty view to the list's current height so it fills the visible
                // area. Before the list has been laid out, this height is 0.
                emptyView.getLayoutParams().height = mListView.getRefreshableView().getHeight();
                emptyView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_empty)
        {
            // Start and end come from the last saved time for this pageType. The title is the set
            // title, unlike the modify title used for broadcast edits.
            long lastTime = BestSignUtils.getLastTime(getActivity(), pageType);
            startMicroblogBestSignActivityForResult(scopeType, scopeId, "" + BestSignUtils.getStartTime(pageType, new Date(lastTime))
                    , "" + BestSignUtils.getEndTime(pageType, new Date(lastTime)), pageType, BestSignUtils.getSetBestSignTitle(getActivity(), pageType));
        }
    }

    /**
     * The min and max counts are read from the thinking config for this pageType. Like the times
     * and pageType, they are sent as strings.
     */
    private void startMicroblogBestSignActivityForResult(String scopeType, String scopeId, String startTime, String endTime, int pageType, String pageTitle)
    {
        Intent intent = new Intent(getActivity(), MicroblogBestSignActivity.class);
        intent.putExtra("scope_type", scopeType);
        intent.putExtra("scope_id", scopeId);
        intent.putExtra("start_time", startTime);
        intent.putExtra("end_time", endTime);
        intent.putExtra("sign_best_type", "" + pageType);
        intent.putExtra("min_count", "" +
                MicroblogConfigInfoManger.getInstance().getThinkingConfig(BestSignUtils.getBestSignMinConfigType(pageType)));
        intent.putExtra("max_count", "" +
                MicroblogConfigInfoManger.getInstance().getThinkingConfig(BestSignUtils.getBestSignMaxConfigType(pageType)));
        intent.putExtra("page_title", pageTitle);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for this fragment's own request code reloads the list.
        if (requestCode == REQUEST_CODE && resultCode == Activity.RESULT_OK)
        {
            pullToRefresh(true);
        }
    }
}
