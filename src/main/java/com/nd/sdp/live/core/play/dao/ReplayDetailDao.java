/*
 * Fetches one replay and its parts from the replay server. The id passed to getObservable is
 * stored in a field before get is called, because get receives only an empty parameter map and the
 * address comes from getResourceUri, which reads that field.
 */
package com.nd.sdp.live.core.play.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * One replay, with its parts, by its id.
 */
public class ReplayDetailDao extends RxDao<ReplayEntity> {

    private String mReplayId;

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getReplayServerHost() + "/replays/" + mReplayId;
    }

    public Observable<ReplayEntity> getObservable(String replayId) {
        mReplayId = replayId;
        return get(new ArrayMap<String, String>());
    }
}
