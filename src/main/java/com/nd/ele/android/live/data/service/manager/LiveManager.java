/*
 * Implements LiveService by forwarding each call unchanged to the injected LiveApi, which
 * BaseManager's constructor fills in before this constructor body runs. No mapping, caching or
 * scheduling is added, so callers get Retrofit's Observables as they are and choose threads when
 * they subscribe.
 */
package com.nd.ele.android.live.data.service.manager;

import com.nd.ele.android.live.data.model.AuthorizationInfo;
import com.nd.ele.android.live.data.model.LecturerRoomFilterParam;
import com.nd.ele.android.live.data.model.LiveProviderConfig;
import com.nd.ele.android.live.data.model.LiveRoomDetail;
import com.nd.ele.android.live.data.model.PagerResultLecturerRoom;
import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Observable;

public class LiveManager extends BaseManager implements DataLayer.LiveService {

    public LiveManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<PagerResultLecturerRoom> searchLecturerRoom(int pageNo, int pageSize, LecturerRoomFilterParam lecturerRoomFilterParam) {
        // The page number, page size and filter are passed through unchecked. The field is read
        // directly, which gives the same object as getLiveApi.
        return mLiveApi.searchLecturerRoom(pageNo, pageSize, lecturerRoomFilterParam);
    }

    @Override
    public Observable<LiveRoomDetail> getRoomDetail(String roomId) {
        return mLiveApi.getRoomDetail(roomId);
    }

    @Override
    public Observable<Map<String, LiveProviderConfig>> getLiveProviderConfigs() {
        return mLiveApi.getLiveProviderConfigs();
    }

    @Override
    public Observable<AuthorizationInfo> getKValue(String roomId) {
        return mLiveApi.getKValue(roomId);
    }
}
