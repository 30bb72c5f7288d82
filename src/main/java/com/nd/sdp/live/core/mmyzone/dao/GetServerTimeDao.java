package com.nd.sdp.live.core.mmyzone.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * The live server's time, which decides whether a broadcast has begun (the device's clock may be
 * wrong).
 */
public class GetServerTimeDao extends RxDao<GetServerTimeResp> {

    /**
     * The host is read from the settings on each call.
     */
    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/server_time";
    }

    /** The request takes no parameter. */
    public Observable<GetServerTimeResp> getObservable(Object unused) {
        // No query parameters are sent; the instance passed in is never read.
        return get(new ArrayMap<String, String>());
    }
}
