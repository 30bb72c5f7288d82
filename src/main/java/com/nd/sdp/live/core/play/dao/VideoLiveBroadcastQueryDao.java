/*
 * Fetches one broadcast from the live server with a parameterless get. The broadcast id is fixed
 * when the object is built and is placed in the address, so asking about another broadcast needs a
 * new instance.
 */
package com.nd.sdp.live.core.play.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 * One broadcast, by its id.
 */
public class VideoLiveBroadcastQueryDao extends RxDao<VideoLiveBroadcast> {

    private final String mBid;

    public VideoLiveBroadcastQueryDao(String bid) {
        mBid = bid;
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/" + mBid;
    }

    /** The request takes no parameter. */
    public Observable<VideoLiveBroadcast> getObservable(String unused) {
        return get(new ArrayMap<String, String>());
    }
}
