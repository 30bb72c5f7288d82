/*
 * Implements AuthorityService by passing the room id straight to the injected AuthorityApi.
 * BaseManager's constructor fills in that API before this constructor body runs.
 */
package com.nd.ele.android.live.data.service.manager;

import com.nd.ele.android.live.data.model.LiveKInfo;
import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;

public class AuthorityManager extends BaseManager implements DataLayer.AuthorityService {

    public AuthorityManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<LiveKInfo> getLiveKInfo(String roomId) {
        return getAuthorityApi().getLiveKInfo(roomId);
    }
}
