/*
 * Holds one AuthorityService and one LiveService passed to the constructor and hands them out
 * through getters, and declares both service contracts. Every contract method returns an RxJava
 * Observable, so results arrive when a caller subscribes. AuthorityManager and LiveManager
 * implement these contracts by forwarding to the Retrofit APIs.
 */
package com.nd.ele.android.live.data.service;

import com.nd.ele.android.live.data.model.AuthorizationInfo;
import com.nd.ele.android.live.data.model.LecturerRoomFilterParam;
import com.nd.ele.android.live.data.model.LiveKInfo;
import com.nd.ele.android.live.data.model.LiveProviderConfig;
import com.nd.ele.android.live.data.model.LiveRoomDetail;
import com.nd.ele.android.live.data.model.PagerResultLecturerRoom;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import rx.Observable;

public class DataLayer {

    AuthorityService authorityService;
    LiveService liveService;

    /**
     * Neither service is checked, so a null passed here is what the matching getter returns.
     */
    public DataLayer(AuthorityService authorityService, LiveService liveService) {
        this.authorityService = authorityService;
        this.liveService = liveService;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public AuthorityService getAuthorityService() {
        return authorityService;
    }


    public LiveService getLiveService() {
        return liveService;
    }

    public interface AuthorityService {
        Observable<LiveKInfo> getLiveKInfo(String roomId);
    }


    public interface LiveService {
        Observable<PagerResultLecturerRoom> searchLecturerRoom(int pageNo, int pageSize, LecturerRoomFilterParam lecturerRoomFilterParam);
        Observable<LiveRoomDetail> getRoomDetail(String roomId);
        Observable<Map<String, LiveProviderConfig> > getLiveProviderConfigs();
        Observable<AuthorizationInfo> getKValue(String roomId);
    }


}
