/*
 * Shows a paged list of the current user's hot history entries and hands the entry the user picks
 * back to the caller. initIntent reads the list type and scope extras. initView builds the list
 * with a footer and an adapter. initListener wires pull-to-refresh, end-of-list paging and
 * selection, and initData starts the first refresh. Every load goes through loadData; its callback
 * fills the adapter, updates mState and calls loadfinish. Picking an entry sets RESULT_OK with its
 * time text and timestamp, then finishes after a short delay.
 */
package com.nd.android.weiboui.activity;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nd.android.weibo.bean.hot.HotEarliestInfo;
import com.nd.android.weibo.bean.hot.HotEarliestList;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.adapter.MyHistoryInfoAdapter;
import com.nd.android.weiboui.fragment.microblogList.MicroblogScopeHelper;
import com.nd.android.weiboui.utils.common.ToastUtil;
import com.nd.app.factory.leadership.R;
import com.nd.smartcan.frame.command.CommandCallback;
import com.nd.smartcan.frame.command.RequestCommand;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.ArrayList;
import java.util.List;

import utils.EventAspect;

public class MyHistoryListActivity extends WeiboInfoBaseActivity {

    private static final String TAG = MyHistoryListActivity.class.getName();
    private static final int DELAY_TIME = 500;
    public static final int STATE_NORMAL = 0;
    public static final int STATE_NO_MORE = 1;
    /**
     * Page size for every request; a response with fewer items than this marks the last page.
     */
    private final int PAGESIZE = 20;
    private PullToRefreshListView listView;
    private MyHistoryInfoAdapter adapter;
    /**
     * isRefreshing makes loadData request from offset 0 and replace the list, while isLoadingMore
     * blocks a second end-of-list request while one is pending; loadfinish clears both.
     */
    private boolean isRefreshing;
    private boolean isLoadingMore;
    private int listType;
    private View mFootView;
    /**
     * Becomes STATE_NO_MORE when a short page arrives, which stops end-of-list loads until a pull
     * refresh sets it back to STATE_NORMAL.
     */
    private volatile int mState = STATE_NORMAL;
    private String mScopeType;
    private String mScopeId;
    private String mBizContextId;

    @Override
    protected int setViewResId() {
        return R.layout.weibo_activity_history_select_mine;
    }

    @Override
    protected void initIntent() {
        listType = getIntent().getIntExtra("my_history_listtype", 0);
        mScopeType = MicroblogScopeHelper.getScopeTypeAndIdInIntent(getIntent(), "scope_type", null);
        mScopeId = MicroblogScopeHelper.getScopeTypeAndIdInIntent(getIntent(), "scope_id", null);
        mBizContextId = getIntent().getStringExtra("bizContextId");
    }

    @Override
    protected void initView() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.weibo_toolbar_title_myhistory);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        listView = (PullToRefreshListView) findViewById(R.id.myhistory_lv);
        mFootView = LayoutInflater.from(this).inflate(R.layout.weibo_list_footer, null);
        // Added as not selectable, so the footer row ignores clicks; it is hidden once the last
        // page has arrived.
        listView.getRefreshableView().addFooterView(mFootView, null, false);
        adapter = new MyHistoryInfoAdapter(this, null, listType);
        listView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener()
        {
            @Override
            public void onLastItemVisible()
            {
                if (mState != STATE_NO_MORE && !isLoadingMore)
                {
                    isLoadingMore = true;
                    loadData();
                }
            }
        });
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>()
        {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> listview)
            {
                // Clears rows and paging state first, so the new first page is not appended to old
                // rows and end-of-list loading works again.
                adapter.removeAllData();
                mState = STATE_NORMAL;
                isRefreshing = true;
                loadData();
            }
        });
        // Pauses image loading during flings but not during ordinary scrolling.
        listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), false, true, null));
        adapter.setOnChooseListener(new MyHistoryInfoAdapter.OnChooseListener()
        {
            @Override
            public void onChoose(long timestramp, String timeText)
            {
                Intent resultIntent = new Intent();
                resultIntent.putExtra("history_select_timetext", timeText);
                resultIntent.putExtra("history_select_timestamp", timestramp);
                setResult(RESULT_OK, resultIntent);
                // The Handler is made on the UI thread, so finish runs there DELAY_TIME
                // milliseconds after the result is set.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, DELAY_TIME);
            }
        });
    }

    @Override
    protected void initData() {
        listView.showRefreshView();
        // In the pull-to-refresh library, setRefreshing(false) notifies the OnRefreshListener
        // without scrolling, and that listener issues the first page request.
        listView.setRefreshing(false);
        EventAspect.statisticsEvent(this, "social_weibo_page_microblog_my_history", null);
    }

   
    public MyHistoryListActivity()
    {
        super();
    }

    private void loadData()
    {
        postCommand(new RequestCommand<HotEarliestList>()
        {
            @Override
            public HotEarliestList execute() throws DaoException
            {
                // A refresh asks from offset 0; a load-more uses the adapter's item count as the
                // offset, so with 40 rows shown it asks for 20 more starting at 40.
                return isRefreshing ? MicroblogServiceFactory.INSTANCE.getMicroblogHotService()
                		.getUsrHotHistory("" + GlobalSetting.getUid(), 
                				"" + listType, 0l, PAGESIZE, mScopeType, mScopeId, mBizContextId)
                        :MicroblogServiceFactory.INSTANCE.getMicroblogHotService()
                        .getUsrHotHistory("" + GlobalSetting.getUid(), "" + listType,
                        adapter.getData().size(), PAGESIZE, mScopeType, mScopeId, mBizContextId);
            }

        }, new CommandCallback<HotEarliestList>()
        {
            @Override
            public void onSuccess(HotEarliestList hotEarliestList)
            {
                // Cleared again so the fresh first page replaces whatever the adapter holds when
                // the response arrives.
                if (isRefreshing)
                {
                    adapter.removeAllData();
                }

                // A null response leaves rows and mState unchanged. With PAGESIZE 20, a page of 13
                // items hides the footer and sets STATE_NO_MORE, while a full page of 20 keeps the
                // footer for another load.
                if (hotEarliestList != null)
                {
                	adapter.addData(hotEarliestList.getItems());
                	//若获取得数据小于PAGESIZE，说明已经是最后一页了
                	if (hotEarliestList.getItems().size() < PAGESIZE)
                	{
                		mFootView.setVisibility(View.GONE);
                		mState = STATE_NO_MORE;
                	}
                	else
                	{
                		mFootView.setVisibility(View.VISIBLE);
                	}
                }
                loadfinish();
            }

            @Override
            public void onFail(Exception e)
            {
                // Only a toast is shown; rows and mState are kept, and loadfinish still clears the
                // flags so a later pull or scroll can retry.
                ToastUtil.show(MyHistoryListActivity.this, e);

                loadfinish();
            }
        });
    }
    
    private void test()
    {
    	List<HotEarliestInfo> list = new ArrayList<HotEarliestInfo>();
    	for (int i = 0; i < 20; ++i)
    	{
    		list.add(new HotEarliestInfo());
    	}
    	adapter.addData(list);
		mFootView.setVisibility(View.VISIBLE);
		if (adapter.getCount() > 50)
		{
			mFootView.setVisibility(View.GONE);
    		mState = STATE_NO_MORE;
		}
    }

    private void loadfinish()
    {
        listView.onRefreshComplete();
        isRefreshing = false;
        isLoadingMore = false;
    }
    
    @Override
    public boolean onSupportNavigateUp() {
     performBack();
        return true;
    }

    private void performBack() {
        finish();
    }
    
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.exit_my_history_select);
    }
}
