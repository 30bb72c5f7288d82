/*
 * Feeds the replay list view locally built placeholder entries instead of fetched data. The first
 * load hands the view an empty banner list and 30 blank replay entities right away. Each later
 * page arrives two seconds after the request, on the Android main thread, so paging and loading
 * states can be exercised without a server. Page 5 behaves as the end of the list.
 */
package com.nd.sdp.live.impl.list.presenter;

import com.nd.sdp.live.core.list.presenter.IReplayListPresenter;
import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class MockLiveReplayPresenterImpl implements IReplayListPresenter {

    private View mView;

    /**
     * Banner whose name and banner path are the title and url given to its constructor.
     */
    private static class MockBannerEntity extends BannerEntity {

        private String mTitle;
        private String mUrl;

        MockBannerEntity(String title, String url) {
            this.mTitle = title;
            this.mUrl = url;
        }

        @Override
        public String getName() {
            return mTitle;
        }

        @Override
        public String getBannerPath() {
            return mUrl;
        }
    }

    /**
     * Empty ReplayEntity subclass used only to fill lists with blank rows.
     */
    private static class MockReplayEntity extends ReplayEntity{
    }

    public MockLiveReplayPresenterImpl(View view) {
        this.mView = view;
    }

    @Override
    public void getReplayList(String tagName, int categoryId) {
        List<BannerEntity> bannerData = new ArrayList<>();
        List<ReplayEntity> listData = new ArrayList<>();
        // Always 30 rows, while the banner list stays empty.
        for(int i = 0 ; i < 30 ; i ++) {
            listData.add(new MockReplayEntity());
        }
        mView.setListData(bannerData, listData, false);
    }

    @Override
    public void getMoreReplayList(int current_page, String tagName, int categoryId) {
        // Page 5 gets an empty list with false, and any other page number gets 30 new rows with
        // true. So requests for pages 1 to 4 add 120 rows, and page 5 adds none.
        if(current_page == 5) {
            // The timer emits once after two seconds, and observeOn moves the callback onto the
            // main thread, where the view is updated.
            Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    mView.addListData(new ArrayList<ReplayEntity>(), false);
                }
            });
        }else {
            Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    List<ReplayEntity> listData = new ArrayList<>();
                    for(int i = 0 ; i < 30 ; i ++) {
                        listData.add(new MockReplayEntity());
                    }
                    mView.addListData(listData, true);
                }
            });
        }
    }

    @Override
    public void onDestroy() {

    }
}
