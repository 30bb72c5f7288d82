/*
 * Asks the live server which of the given broadcasts the user has an appointment for. It posts the
 * request's broadcast ids to the appointment query address, which is built from the configured
 * live host each time a request is made.
 */
package com.nd.sdp.live.core.list.dao;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.list.dao.req.MyAppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.MyAppointBroadcastResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * Which of the broadcasts asked about the user has an appointment for.
 */
public class MyAppointBroadcastDao extends RxDao<MyAppointBroadcastResp> {

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/appointments/actions/query";
    }

    public Observable<MyAppointBroadcastResp> getObservable(MyAppointBroadcastReq req) {
        return post(getResourceUri(), req);
    }
}
