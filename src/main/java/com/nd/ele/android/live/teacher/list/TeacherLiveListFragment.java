/*
 * Shows the live rooms of one status as a pull-to-refresh list loaded in pages of 20. requestData
 * fetches a page through the data layer's live service: page 0 replaces the adapter's rows, and a
 * later page appends only the rooms not yet shown. Reaching the last row asks for the next page,
 * guarded by mLoadingMore and, once every room is loaded, by a one-minute throttle. A state view
 * manager switches between loading, content, empty and load-fail views. Tapping a room launches
 * GenseeTeacherLivePrepareActivity or RecordVideoActivity.
 */
package com.nd.ele.android.live.teacher.list;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app2m.widget.recyclerview.RecyclerViewExt;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.data.model.LecturerRoom;
import com.nd.ele.android.live.data.model.LecturerRoomFilterParam;
import com.nd.ele.android.live.data.model.PagerResultLecturerRoom;
import com.nd.ele.android.live.teacher.GenseeTeacherLivePrepareActivity;
import com.nd.ele.android.live.util.LiveExtendConfigUtils;
import com.nd.ele.android.live.util.RecordExtendConfigUtils;
import com.nd.ele.android.live.util.UCManagerUtil;
import com.nd.ele.android.live.view.RecordVideoActivity;
import com.nd.ele.android.live.view.base.BaseLiveFragment;
import com.nd.ele.android.live.view.widget.DividerItemDecoration;
import com.nd.hy.android.commons.data.Restore;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

import java.util.List;

import rx.functions.Action1;

public class TeacherLiveListFragment extends BaseLiveFragment implements TeacherLiveListAdapter.OnItemClickListener, Runnable {

    /**
     * Within this many milliseconds (one minute) of the last load-more, a list holding all mTotal
     * rooms reports no more data instead of asking again.
     */
    private static final long DEFAULT_INTERVAL = 60 * 1000;
    private static final String STATUS = "status";
    private static final int DEFAULT_PAGE_SIZE = 20;
    private StateViewManager mStateViewManager;
    private SwipeRefreshLayout mSrlRefresh;
    private RecyclerViewExt mRecyclerView;
    private TeacherLiveListAdapter mAdapter;
    private LecturerRoomFilterParam mParam;
    /**
     * True while a load-more request is in flight.
     */
    private boolean mLoadingMore;
    /**
     * Room total from the last successful response; 0 before any response and after an empty one.
     */
    private int mTotal;
    /**
     * Time of the last load-more request; it starts at 0, so the throttle cannot apply before the
     * first load-more.
     */
    private long mLastRequestTime = 0;

    @Restore(STATUS)
    private int mStatus;

    public static TeacherLiveListFragment newInstance(int status) {
        TeacherLiveListFragment sync = new TeacherLiveListFragment();

        Bundle bundle = new Bundle();
        bundle.putInt(STATUS, status);
        sync.setArguments(bundle);

        return sync;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_live_fragment_teacher_live_list;
    }

    /**
     * mParam must carry the status before any request. Views are set up before requestData because
     * its callbacks use the refresh layout, adapter and state view manager.
     */
    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        mParam = new LecturerRoomFilterParam();
        mParam.setStatus(mStatus);
        initViews();
        initEvents();

        requestData(0, 0);
    }

    private void initViews() {
        mSrlRefresh = (SwipeRefreshLayout) findView(R.id.srl_refresh);

        initRecyclerView();
        initStateViewManager();
        mStateViewManager.showLoading();
    }

    private void initRecyclerView() {
        FragmentActivity activity = getActivity();
        mRecyclerView = (RecyclerViewExt) findView(R.id.rv_live_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        mAdapter = new TeacherLiveListAdapter(activity);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(getDecoration());
        mRecyclerView.setHasFixedSize(true);
    }

    /**
     * Empty-view texts depend on the status: only living rooms get a second line, and a status
     * outside 0 to 2 leaves both lines empty.
     */
    private void initStateViewManager() {
        String mEmptyText1 = "", mEmptyText2 = "";
        switch (mStatus) {
            case 0:
                mEmptyText1 = getString(R.string.ele_live_empty_hint1_not_started);
                break;
            case 1:
                mEmptyText1 = getString(R.string.ele_live_empty_hint1_living);
                mEmptyText2 = getString(R.string.ele_live_empty_hint2_living);
                break;
            case 2:
                mEmptyText1 = getString(R.string.ele_live_empty_hint1_ended);
                break;
        }

        mStateViewManager = StateViewManager.with(mRecyclerView)
                .empty(getResources().getDrawable(R.drawable.ele_live_icon_empty),
                        mEmptyText1, mEmptyText2)
                .showModel(StateViewManager.SHOW_MODE_CENTER)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        // Retry reloads from page 0, like a pull to refresh.
                        mStateViewManager.showLoading();
                        requestData(0, 0);
                    }
                })
                .build();
    }

    private RecyclerView.ItemDecoration getDecoration() {
        DividerItemDecoration itemDecoration = new DividerItemDecoration(
                getActivity(), 1);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.ele_live_bg_line));
        return itemDecoration;
    }

    private void initEvents() {
        mSrlRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull reloads page 0, whose answer replaces every row.
                requestData(0, 0);
            }
        });

        mAdapter.setListener(this);

        mRecyclerView.setOnExtScrollListener(new RecyclerViewExt.OnExtScrollListener() {

            @Override
            public void onScrollUp() {
                // Attaches the footer layout on scrolling up; dismissFooter removes it again after
                // 500 ms.
                mAdapter.setCustomFooterView(R.layout.ele_live_view_list_footer);
            }

            @Override
            public void onLastItemVisible(int lastItemPosition) {
                // Both parts must hold to stop: all rooms are shown and the last load-more was
                // under a minute ago. E.g. 40 of 40 rooms shown and 30 s since the last request
                // gives the no-more-data message. After 70 s the page is asked for again, so rooms
                // added on the server can still appear.
                if (mAdapter.getRealItemCount() >= mTotal &&
                        System.currentTimeMillis() - mLastRequestTime < DEFAULT_INTERVAL) {
                    showMessage(R.string.ele_live_listview_no_more_data);
                    dismissFooter();
                    return;
                }
                // mLoadingMore blocks overlapping load-more requests. Every request's callbacks
                // reset it.
                if (!mLoadingMore) {
                    mLoadingMore = true;
                    // Request the page holding the next item; items of it already shown are skipped
                    int count = mAdapter.getRealItemCount();
                    // E.g. 45 rows shown gives page 2 and rmSize 5, so the first 5 rooms of page 2
                    // are dropped. 40 rows gives page 2 with nothing dropped. 15 rows gives page
                    // 0, which replaces the whole list.
                    int pageNum = count / DEFAULT_PAGE_SIZE;
                    int rmSize = count % DEFAULT_PAGE_SIZE;
                    // Stamped when the request is sent, not when it answers, so the one-minute
                    // window counts from the request.
                    mLastRequestTime = System.currentTimeMillis();
                    requestData(pageNum, rmSize);
                }
            }
        });
    }

    /**
     * Pages are numbered from 0, and page 0 means a full reload. loaded is how many rooms of the
     * requested page are already shown, and it is used only for later pages.
     */
    private void requestData(final int pageNo, final int loaded) {
        getDataLayer().getLiveService().searchLecturerRoom(pageNo, DEFAULT_PAGE_SIZE, mParam)
                .compose(this.<PagerResultLecturerRoom>applyIoSchedulers())
                .subscribe(new Action1<PagerResultLecturerRoom>() {
                    @Override
                    public void call(PagerResultLecturerRoom pagerResultLecturerRoom) {
                        // A load-more of fewer than a page's rooms asks for page 0 too, so any
                        // page clears it.
                        mLoadingMore = false;
                        mStateViewManager.showContent();
                        mSrlRefresh.setRefreshing(false);
                        dismissFooter();
                        // A null result or a total of 0 clears the rows and shows the empty view,
                        // even when it answers a load-more.
                        if (pagerResultLecturerRoom == null || pagerResultLecturerRoom.getTotal() == 0) {
                            mTotal = 0;
                            mAdapter.setItems(null);
                            mStateViewManager.showEmpty();
                        } else {
                            mTotal = pagerResultLecturerRoom.getTotal();
                            List<LecturerRoom> rooms = pagerResultLecturerRoom.getItems();
                            if (pageNo == 0) {
                                mAdapter.setItems(rooms);
                            } else if (rooms != null && rooms.size() > loaded) {
                                mAdapter.addItems(rooms.subList(loaded, rooms.size()));
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mLoadingMore = false;
                        dismissFooter();
                        // Any failure, a failed load-more included, switches to the load-fail
                        // view, whose retry reloads page 0.
                        mStateViewManager.showLoadFail();
                        mSrlRefresh.setRefreshing(false);
                    }
                });
    }

    /**
     * Removes the footer 500 ms later through run; each call posts another removal.
     */
    private void dismissFooter() {
        mSrlRefresh.postDelayed(this, 500);
    }

    /**
     * Status 0 or 1 opens the live page. For status 2 the record state decides: 0 and 1 only show
     * a message, and 2 opens playback. Any other status or record value does nothing.
     */
    @Override
    public void onItemClick(LecturerRoom lecturerRoom) {
        if (lecturerRoom == null) {
            return;
        }
        switch (lecturerRoom.getStatus()) {
            case 0:
            case 1:
                gotoLivePage(lecturerRoom);
                break;
            case 2:
                switch (lecturerRoom.getProvideRecord()) {
                    case 0:
                        showMessage(R.string.ele_live_no_record);
                        break;
                    case 1:
                        showMessage(R.string.ele_live_record_in_preperation);
                        break;
                    case 2:
                        gotoRecordPage(lecturerRoom);
                        break;
                }
                break;
        }
    }

    private void gotoRecordPage(LecturerRoom lecturerRoom) {
        Activity activity = getActivity();
        // The fragment may no longer be attached when the click arrives; in that case nothing is
        // launched.
        if (activity == null) {
            return;
        }
        RecordVideoActivity.startActivity(activity,
                RecordExtendConfigUtils.getRecordDomain(lecturerRoom.getRecordConfig()),
                RecordExtendConfigUtils.getRecordNumber(lecturerRoom.getRecordConfig()),
                lecturerRoom.getId(),
                RecordExtendConfigUtils.getRecordToken(lecturerRoom.getRecordConfig()),
                "", "", "", "", "",
                UCManagerUtil.getNickName(),
                "");
    }

    private void gotoLivePage(LecturerRoom lecturerRoom) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        // Domain, live number and teacher token all come from the room's provider extend config.
        GenseeTeacherLivePrepareActivity.launch(activity,
                lecturerRoom.getName(),
                LiveExtendConfigUtils.getDomain(lecturerRoom.getProviderExtendConfig()),
                LiveExtendConfigUtils.getLiveNumber(lecturerRoom.getProviderExtendConfig()),
                lecturerRoom.getId(),
                LiveExtendConfigUtils.getTeacherToken(lecturerRoom.getProviderExtendConfig()),
                UCManagerUtil.getNickName(),
                lecturerRoom.getProviderCode());
    }

    /**
     * Posted by dismissFooter through the refresh layout, so it runs on the UI thread.
     */
    @Override
    public void run() {
        mAdapter.removeFooterView();
    }
}
