/*
 * Supplies live search results to the shared search widget: it fetches pages of broadcasts and
 * replays by keyword, turns each item's untyped content into a typed entity, and builds the
 * two-column grid rows that show them. A search first checks connectivity, then fetches the server
 * time, then the matching page, then which listed broadcasts the viewer has subscribed to, and
 * only the enriched page reaches the widget. Delivered items accumulate in mLiveSearchBeans, which
 * sets the next page offset and lets subscription toggles from the rows update cached items.
 * serverTime, stored from the latest time response, is handed to each broadcast row created
 * afterwards.
 */
package com.nd.sdp.live.impl.list.search.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mars.smartbaseutils.utils.RemindUtils;
import com.nd.app.factory.leadership.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchCondition;
import com.nd.sdp.android.common.search_widget.provider.ISearchListViewConfig;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.provider.ISearchProviderCustomViewGetter;
import com.nd.sdp.android.common.search_widget.provider.ISearchWidgetHandler;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.base.dao.Retry;
import com.nd.sdp.live.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.live.core.list.bean.LiveSearchBean;
import com.nd.sdp.live.core.list.bean.LiveSearchList;
import com.nd.sdp.live.core.list.dao.LiveSearchListDao;
import com.nd.sdp.live.core.list.dao.MyAppointBroadcastDao;
import com.nd.sdp.live.core.list.dao.req.MyAppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.MyAppointBroadcastResp;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.list.viewholder.BroadcastViewHolder;
import com.nd.sdp.live.impl.list.viewholder.ReplayViewHolder;
import com.nd.sdp.live.impl.list.widget.DividerItemDecoration;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 直播 搜索资源
 */
@Service(ISearchProvider.class)
public class LiveSearchProvider implements ISearchProvider<LiveSearchBean>,BroadcastViewHolder.OnClickWork,ISearchListViewConfig,ISearchProviderCustomViewGetter {

    public static final String SOURCE_CODE = "im_broadcasts";
    public static final String PORTAL_CODE = "im_broadcasts_tag_list";
    public static final String TAG = LiveSearchProvider.class.getSimpleName();

    /**
     * Every item delivered since the last search that started at offset 0, in delivery order. Its
     * size is the offset for the next page request, and onSubscribeClick searches it by bid.
     */
    @NonNull
    private List<LiveSearchBean> mLiveSearchBeans = new ArrayList<>();

    /**
     * Server time from the most recent time response. It stays 0 until the first response arrives,
     * so broadcast rows created before then receive 0.
     */
    private long serverTime = 0;

    @Override
    public String getSearchSourceCode() {
        return this.SOURCE_CODE;
    }

    /**
     * Offset 0 from the widget only clears the cache; the page request itself uses the cached item
     * count as its offset and always passes -1 as the catalog id. For example, after two pages of
     * 20 items the next request uses offset 40, while a new search at offset 0 clears the cache
     * and asks from 0.
     */
    @Override
    public Observable<List<LiveSearchBean>> getSearchObservable(ISearchCondition searchCondition) {
        Log.d(TAG, "searchCondition.Offset:" + searchCondition.getOffset() + ", searchCondition.Count:" + searchCondition.getCount() + ",mLiveSearchBeans.size:" + mLiveSearchBeans.size());

        if (searchCondition.getOffset() == 0) {
            mLiveSearchBeans.clear();
        }

        Observable<LiveSearchList> listData = getListData(searchCondition.getKeyword(), mLiveSearchBeans.size(), searchCondition.getCount(), -1);
        return listData.flatMap(new Func1<LiveSearchList, Observable<List<LiveSearchBean>>>() {
            @Override
            public Observable<List<LiveSearchBean>> call(LiveSearchList liveSearchList) {
                Observable<List<LiveSearchBean>> listObservable;
                // A non-empty page is appended to the cache and passed on, while a null or empty
                // page becomes an empty list. When getListData completes without emitting, as it
                // does offline, this function is not called and the widget gets no list.
                if (liveSearchList != null && liveSearchList.items != null && liveSearchList.items.size() > 0) {
                    mLiveSearchBeans.addAll(liveSearchList.items);
                    listObservable = Observable.just(liveSearchList.items);
                }else {
                    List<LiveSearchBean> list = new ArrayList<>();
                    listObservable = Observable.just(list);
                }

                return listObservable;
            }
        });
    }

    @Override
    public int getSectionHeaderStringResId() {
        return 0;
    }

    @Override
    public int getSectionFooterStringResId() {
        return 0;
    }

    /**
     * business_type doubles as the view type: 1 for a live broadcast, 2 for a replay.
     */
    @Override
    public int getItemViewType(LiveSearchBean data) {
        return data.business_type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Any type other than 1 or 2 leaves viewHolder null. Broadcast holders take the serverTime
        // current at creation and use this provider as their click handler, so holders built
        // earlier keep the earlier time.
        switch (viewType) {
            case 1:
                View itemView = LayoutInflater.from(SmartLiveComponent.getComponentContext()).inflate(R.layout.live_item_broadcast_in_list, parent, false);
                viewHolder = new BroadcastViewHolder(itemView,serverTime,this);
                break;
            case 2:
                View replayView = LayoutInflater.from(SmartLiveComponent.getComponentContext()).inflate(R.layout.live_item_replay_in_list, parent, false);
                viewHolder = new ReplayViewHolder(replayView);
                ((ReplayViewHolder)viewHolder).setShowStatus(true);
                break;
            default:
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, LiveSearchBean data) {
        // bindData is called only when getListData converted the content to the expected entity.
        // If the content kept its original form, for example after an IOException during
        // conversion, the holder gets no bind call.
        switch (getItemViewType(data)) {
            case 1:
                BroadcastViewHolder broadcastViewHolder = (BroadcastViewHolder) holder;
                if(data.content instanceof VideoLiveBroadcast) {
                    broadcastViewHolder.bindData((VideoLiveBroadcast) data.content);
                }
                break;
            case 2:
                ReplayViewHolder replayViewHolder = (ReplayViewHolder) holder;
                if(data.content instanceof ReplayEntity) {
                    replayViewHolder.bindData((ReplayEntity) data.content);
                }
                break;
        }

    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
    }

    @Override
    public View getSearchNoneView(ViewGroup parent, String keywords) {
        return null;
    }

    @Override
    public SearchMode getSearchMode() {
        return SearchMode.NET;
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Opens the player for the tapped broadcast, started from the component context.
     */
    @Override
    public void onItemClick(View v, VideoLiveBroadcast videoLiveBroadcast) {
        SmartLivePlayActivity.startLivePlay(SmartLiveComponent.getComponentContext(), videoLiveBroadcast);
    }

    /**
     * Sets the flag on the first cached broadcast whose bid matches, keeping the cached content in
     * step with the row's toggle for later rebinds. Items that are not broadcasts are skipped, and
     * an unknown bid changes nothing.
     */
    @Override
    public void onSubscribeClick(int bid, boolean check) {
        for (final LiveSearchBean item : mLiveSearchBeans) {
            if (!(item.content instanceof VideoLiveBroadcast)) {
                continue;
            }
            VideoLiveBroadcast videoLiveBroadcast = (VideoLiveBroadcast) item.content;
            if(videoLiveBroadcast.getBid() == bid){
                videoLiveBroadcast.setSubscribe(check);
                item.setContent(videoLiveBroadcast);
                break;
            }
        }
    }

    /**
     * Builds the request chain for one page. Offline, it shows a message and returns an observable
     * that completes without an item. Online, the page request runs only after a server time value
     * arrives, inside the flatMap below.
     */
    private Observable<LiveSearchList> getListData(String key,final int offset,final int pageSize,final int catalog_id) {
        Observable<LiveSearchList> listObservable;
        NetworkChecker networkChecker  = new NetworkChecker(SmartLiveSDPManager.getAppContext());
        if (!networkChecker.isOnline(SmartLiveSDPManager.getAppContext())) {
            RemindUtils.instance.showMessage(SmartLiveComponent.getComponentContext(), R.string.live_remind_net_is_off_line);
            listObservable = Observable.create(new Observable.OnSubscribe<LiveSearchList>() {
                @Override
                public void call(Subscriber<? super LiveSearchList> subscriber) {
                    subscriber.onCompleted();
                }
            });
            return listObservable;
        }

        Observable<GetServerTimeResp> getServerTimeRespObservable = (new GetServerTimeDao()).getObservable(null);

        // This subscription acts only on failures: a DaoException whose status code is 1002 shows
        // the request-timeout message, while values and completion are ignored.
        getServerTimeRespObservable.subscribe(new Subscriber<GetServerTimeResp>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof DaoException) {
                            if (((DaoException) e).getStatus().getCode() == 1002) {
                                RemindUtils.instance.showMessage(SmartLiveComponent.getComponentContext(), R.string.live_remind_net_request_timeout);
                            }
                        }
                    }

                    @Override
                    public void onNext(GetServerTimeResp getServerTimeResp) {

                    }
                });

        listObservable = getServerTimeRespObservable.flatMap(new Func1<GetServerTimeResp, Observable<LiveSearchList>>() {
            @Override
            public Observable<LiveSearchList> call(GetServerTimeResp getServerTimeResp) {
                // Stored before the page request, so broadcast holders created for this page
                // receive the new time.
                serverTime = getServerTimeResp.getServer_time();

                Observable<LiveSearchList> liveSearchListObservable = (new LiveSearchListDao()).get(key, offset, pageSize, catalog_id)
                        .subscribeOn(Schedulers.io()).flatMap(new Func1<LiveSearchList, Observable<LiveSearchList>>() {
                            @Override
                            public Observable<LiveSearchList> call(LiveSearchList liveSearchList) {
                                Observable<LiveSearchList> innerObservable = null;
                                // A null or empty page takes the else branch and completes without
                                // emitting.
                                if (liveSearchList != null && liveSearchList.items != null && liveSearchList.items.size() != 0) {
                                    for (final LiveSearchBean item : liveSearchList.items) {
                                        // Each item's content arrives untyped, so it is serialized
                                        // to JSON and parsed back as a VideoLiveBroadcast for type
                                        // 1 or a ReplayEntity for type 2. Other types, and items
                                        // whose conversion throws IOException, keep their original
                                        // content.
                                        try {
                                            String jsonStr = JsonUtils.obj2json(item.content);
                                            if (item.business_type == 1) {
                                                VideoLiveBroadcast videoLiveBroadcast = JsonUtils.json2pojo(jsonStr, VideoLiveBroadcast.class);
                                                item.setContent(videoLiveBroadcast);
                                            }
                                            if (item.business_type == 2) {
                                                ReplayEntity replayEntity = JsonUtils.json2pojo(jsonStr, ReplayEntity.class);
                                                item.setContent(replayEntity);
                                            }
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                        }

                                    }
                                    //  预约状态
                                    innerObservable = Observable.just(liveSearchList).flatMapIterable(new Func1<LiveSearchList, Iterable<LiveSearchBean>>() {
                                        @Override
                                        public Iterable<LiveSearchBean> call(LiveSearchList liveSearchList) {
                                            return liveSearchList.items;
                                        }
                                    }).map(new Func1<LiveSearchBean, Integer>() {
                                        @Override
                                        public Integer call(LiveSearchBean liveSearchBean) {
                                            int result = 0;
                                            if(liveSearchBean.business_type == 1 && liveSearchBean.content instanceof VideoLiveBroadcast) {
                                                 result = ((VideoLiveBroadcast)(liveSearchBean.content)).getBid();
                                            }
                                            return new Integer(result);
                                        }
                                    }).toList().flatMap(new Func1<List<Integer>, Observable<MyAppointBroadcastResp>>() {
                                        @Override
                                        public Observable<MyAppointBroadcastResp> call(List<Integer> integers) {
                                            // The full bid list goes out in a single request for
                                            // the viewer's subscriptions.
                                            MyAppointBroadcastDao myAppointBroadcastDao = new MyAppointBroadcastDao();
                                            MyAppointBroadcastReq myAppointBroadcastReq = new MyAppointBroadcastReq(integers);
                                            return myAppointBroadcastDao.getObservable(myAppointBroadcastReq);
                                        }
                                    }).map(new Func1<MyAppointBroadcastResp, LiveSearchList>() {
                                        @Override
                                        public LiveSearchList call(MyAppointBroadcastResp myAppointBroadcastResp) {
                                            // For each broadcast, every pass of the inner loop
                                            // resets the flag to false, and a returned bid equal
                                            // to its bid sets it true and stops the loop. With
                                            // returned items [40], the example above ends with 12
                                            // unsubscribed and 40 subscribed. If the response
                                            // lists no items, the inner loop never runs and the
                                            // flags stay as parsed.
                                            for (final LiveSearchBean item : liveSearchList.items) {
                                                for (int result : myAppointBroadcastResp.getItems()) {
                                                    if(item.business_type == 1 && item.content instanceof VideoLiveBroadcast) {
                                                        VideoLiveBroadcast videoLiveBroadcast = (VideoLiveBroadcast) item.content;
                                                        videoLiveBroadcast.setSubscribe(false);
                                                        if (result == videoLiveBroadcast.getBid()) {
                                                            videoLiveBroadcast.setSubscribe(true);
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            return liveSearchList;
                                        }
                                    }).retry(new Retry(3)).subscribeOn(Schedulers.io());
                                } else {
                                    // Completing with no item means getSearchObservable's flatMap
                                    // emits nothing for this page.
                                    innerObservable = Observable.create(new Observable.OnSubscribe<LiveSearchList>() {
                                        @Override
                                        public void call(Subscriber<? super LiveSearchList> subscriber) {
                                            subscriber.onCompleted();
                                        }
                                    });
                                }
                                return innerObservable;
                            }
                        });

                return liveSearchListObservable;
            }
        });

        return listObservable;
    }

    /**
     * Two-column grid in which every position spans one column, so results sit two to a row
     * whatever their type. The grid is built with the component context rather than the context
     * passed in.
     */
    @Override
    @NonNull
    public LinearLayoutManager getLayoutManager(@NonNull Context context) {
        GridLayoutManager mGridLayoutManager;
        mGridLayoutManager = new GridLayoutManager(SmartLiveComponent.getComponentContext(), 2);
        mGridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 1;
            }
        });
        return mGridLayoutManager;
    }

    @NonNull
    @Override
    public RecyclerView.ItemDecoration getItemDecoration(@NonNull Context context) {
        return new DividerItemDecoration(SmartLiveComponent.getComponentContext());
    }

    /**
     * Header and footer rows are disabled, and both section string ids are 0.
     */
    @Override
    public boolean isHeaderItemEnabled() {
        return false;
    }

    @Override
    public boolean isFooterItemEnabled() {
        return false;
    }

    /**
     * Header view for this provider's section: the header layout is inflated without a parent and
     * its title is set from provider_live_header. The keywords and handler are not used.
     */
    @Override
    public View getCustomView(Context context, String keywords, ISearchWidgetHandler iSearchWidgetHandler) {
        View itemView = LayoutInflater.from(SmartLiveComponent.getComponentContext()).inflate(R.layout.live_search_provider_item, null, false);
        TextView tvTitle = (TextView) itemView.findViewById(R.id.tv_live_search_header);
        tvTitle.setText(R.string.provider_live_header);

        return itemView;
    }
}
