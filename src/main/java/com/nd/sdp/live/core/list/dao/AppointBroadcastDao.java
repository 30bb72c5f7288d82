/*
 * Posts an appointment request for one broadcast to the live server and reads the answer as
 * AppointBroadcastResp. setBid must come before getObservable, since the address is built from
 * mBid.
 */
package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.list.dao.req.AppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.AppointBroadcastResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * Makes or cancels the user's appointment for a broadcast, whatever its time.
 */
public class AppointBroadcastDao extends RxDao<AppointBroadcastResp> {

    private String mBid;

    public void setBid(String bid) {
        mBid = bid;
    }

    @Override
    protected String getResourceUri() {
        // The address is rebuilt on each call, so a later setBid changes where the next post goes.
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/" + mBid + "/appointments";
    }

    public Observable<AppointBroadcastResp> getObservable(AppointBroadcastReq req) {
        return post(getResourceUri(), req);
    }
}
