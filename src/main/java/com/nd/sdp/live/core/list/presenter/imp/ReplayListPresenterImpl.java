/*
 * Loads replay lists through ReplyListDao on an io thread and delivers them to the View on the
 * Android main thread. A refresh zips a banner list with the first replay page, while loading more
 * requests later pages and appends them. Both paths set hasMore by comparing the returned item
 * count with PAGE_SIZE. Each keeps its Subscription in a field so onDestroy or a new refresh can
 * cancel it.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.support.v4.util.Pair;

import com.nd.sdp.live.core.list.bean.BannerEntityList;
import com.nd.sdp.live.core.list.bean.ReplayList;
import com.nd.sdp.live.core.list.dao.ReplyListDao;
import com.nd.sdp.live.core.list.presenter.IReplayListPresenter;

import java.util.ArrayList;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ReplayListPresenterImpl implements IReplayListPresenter {

    private IReplayListPresenter.View mView;
    private ReplyListDao dao = new ReplyListDao();
    /**
     * Kept so a refresh can cancel a pending refresh and a pending load-more, and onDestroy can
     * cancel whatever is running.
     */
    private Subscription mDataSubscription, mMoreSubscription;

    /**
     * Page length used both as the request limit and as the threshold for hasMore.
     */
    public static final int PAGE_SIZE = 10;

    public ReplayListPresenterImpl(IReplayListPresenter.View view){
        this.mView = view;
    }

    @Override
    public void getReplayList(String tag,int categoryId) {
        // Cancelling a pending load-more keeps an older page from being appended after the list is
        // replaced by the refreshed first page.
        if (mMoreSubscription != null) {
            mMoreSubscription.unsubscribe();
        }
        if (mDataSubscription != null) {
            mDataSubscription.unsubscribe();
        }
        mView.setRefreshing();
        Observable<ReplayList> replayData = dao.getListData(0, PAGE_SIZE, tag, categoryId);
        Observable<BannerEntityList> bannerData = getBannerData();

        mDataSubscription = Observable.zip(bannerData, replayData, new Func2<BannerEntityList, ReplayList, Pair<BannerEntityList, ReplayList>>() {
            @Override
            public Pair<BannerEntityList, ReplayList> call(BannerEntityList bannerData, ReplayList listData) {
                return new Pair<>(bannerData, listData);
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<BannerEntityList, ReplayList>>() {
                    @Override
                    public void call(Pair<BannerEntityList, ReplayList> pair) {
                        mView.refreshComplete();
                        // Fewer than PAGE_SIZE items marks the last page: 7 items gives hasMore
                        // false, while exactly 10 gives true.
                        if (pair.second.items.size() < PAGE_SIZE) {
                            mView.setListData(pair.first.items, pair.second.items, false);
                        } else {
                            mView.setListData(pair.first.items, pair.second.items, true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.error(throwable);
                        // On failure the list is set to empty and paging is turned off before the
                        // refresh indicator stops.
                        mView.setListData(new ArrayList<>(), new ArrayList<>(), false);
                        mView.refreshComplete();
                    }
                });
    }

    /**
     * Banners are always an empty list, wrapped in Observable.just so they fit the zip with the
     * replay request.
     */
    private Observable<BannerEntityList> getBannerData(){
        BannerEntityList value = new BannerEntityList();
        value.items = new ArrayList<>();
        return Observable.just(value);
    }

    @Override
    public void getMoreReplayList(int current_page, String tag, int categoryId) {
        // Offset is the page index times PAGE_SIZE; the refresh loads page 0 at offset 0, so the
        // next call passes 1 for offset 10, and current_page 2 requests items 20 to 29.
        mMoreSubscription = dao.getListData(current_page * PAGE_SIZE, PAGE_SIZE, tag, categoryId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<ReplayList>() {
                    @Override
                    public void call(ReplayList listData) {
                        if (listData.items.size() < PAGE_SIZE) {
                            mView.addListData(listData.items, false);
                        } else {
                            mView.addListData(listData.items, true);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        mView.error(throwable);
                        // An empty append with hasMore false stops further paging after an error.
                        mView.addListData(new ArrayList<>(0), false);
                    }
                });
    }

    @Override
    public void onDestroy() {
        // Both subscriptions are cancelled so no callback reaches the View after it is destroyed.
        if(mDataSubscription != null){
            mDataSubscription.unsubscribe();
        }
        if(mMoreSubscription != null){
            mMoreSubscription.unsubscribe();
        }
    }

}
