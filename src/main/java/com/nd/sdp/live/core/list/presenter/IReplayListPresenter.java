/*
 * Contract between the replay list screen and its presenter. The presenter loads the first page or
 * later pages by tag and category and releases its work in onDestroy, while the View receives
 * data, errors and refresh state on the UI thread.
 */
package com.nd.sdp.live.core.list.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;

import com.nd.sdp.live.core.play.entity.BannerEntity;
import com.nd.sdp.live.core.play.entity.ReplayEntity;

import java.util.List;

public interface IReplayListPresenter {

    void getReplayList(String tag,int categoryId);

    void getMoreReplayList(int current_page, String tag, int categoryId);


    void onDestroy();

    interface View {
        @UiThread
        void setListData(@NonNull List<BannerEntity> bannerEntityList, @NonNull List<ReplayEntity> replayList, boolean hasMore);

        @UiThread
        void addListData(List<ReplayEntity> replayList, boolean hasMore);

        @UiThread
        void error(Throwable ex);

        @UiThread
        void refreshComplete();

        @UiThread
        void setRefreshing();

    }

}
