/*
 * Decides whether a subscribe or unsubscribe request for a live broadcast should be sent, by
 * comparing the broadcast's begin time with the server's current time. The two-argument
 * getObservable fetches the broadcast details and the server time together, while the
 * three-argument one takes the begin time from the caller and fetches only the server time. The
 * request is forwarded to AppointBroadcastDao only when the begin time is later than the server
 * time, with its bid set just before. Otherwise the two-argument overload emits null and the
 * three-argument one emits an error carrying LIVE_ERROR_CODE. The AppointBroadcastDao and
 * GetServerTimeDao are created once in the constructor and reused across calls.
 */
package com.nd.sdp.live.core.list.dao;

import android.util.Pair;

import com.mars.smartbaseutils.utils.TimeUtils;
import com.nd.sdp.live.core.list.dao.req.AppointBroadcastReq;
import com.nd.sdp.live.core.list.dao.resp.AppointBroadcastResp;
import com.nd.sdp.live.core.mmyzone.dao.GetServerTimeDao;
import com.nd.sdp.live.core.mmyzone.dao.resp.GetServerTimeResp;
import com.nd.sdp.live.core.play.dao.VideoLiveBroadcastQueryDao;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.smartcan.frame.exception.DaoException;

import java.text.ParseException;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;
import rx.functions.Func2;

/**
 *
 * 带逻辑判断的预约/取消预约直播
 * 当直播还未开始时，正常的预约，并反馈请求结果。
 * 当直播已开始时，直接返回成功。
 *
 *
 */

public class AppointBroadcastWithJudgeDao {
    /**
     * Shared by every call, and its bid is reset on each request, so setBid must come right before
     * getObservable(req).
     */
    private AppointBroadcastDao appointBroadcastDao;
    /**
     * Rebuilt on each two-argument getObservable call, because its constructor takes the broadcast
     * id.
     */
    private VideoLiveBroadcastQueryDao videoLiveBroadcastDao;
    private GetServerTimeDao getServerTimeDao;
    /**
     * Error code put in the DaoException that the three-argument getObservable emits when the
     * broadcast has already begun, so callers can tell that case apart from a failed request.
     */
    public static int LIVE_ERROR_CODE = 999999;

    public AppointBroadcastWithJudgeDao(){
        appointBroadcastDao = new AppointBroadcastDao();
        getServerTimeDao = new GetServerTimeDao();
    }

    /**
     * Zips the broadcast query with the server-time query so both results arrive as one pair; zip
     * emits only after each source has emitted, and an error from either fails the whole chain.
     */
    public Observable<AppointBroadcastResp> getObservable(String bid, boolean isSubscribe) {
        videoLiveBroadcastDao = new VideoLiveBroadcastQueryDao(String.valueOf(bid));
        return Observable.zip(videoLiveBroadcastDao.getObservable(""),
                getServerTimeDao.getObservable(null), new Func2<VideoLiveBroadcast, GetServerTimeResp, Pair<VideoLiveBroadcast, GetServerTimeResp>>() {
                    @Override
                    public Pair<VideoLiveBroadcast, GetServerTimeResp> call(VideoLiveBroadcast videoLiveBroadcast, GetServerTimeResp getServerTimeResp) {
                        return new Pair<>(videoLiveBroadcast, getServerTimeResp);
                    }
                })
                .flatMap(new Func1<Pair<VideoLiveBroadcast, GetServerTimeResp>, Observable<AppointBroadcastResp>>() {
                    @Override
                    public Observable<AppointBroadcastResp> call(Pair<VideoLiveBroadcast, GetServerTimeResp> pair) {
                        long currnetTime = pair.second.getServer_time();
                        long beginTime = 0;
                        // If the begin time cannot be parsed, beginTime stays 0, which is not
                        // later than a positive server time, so the broadcast is treated as
                        // already started.
                        try {
                            beginTime = TimeUtils.getMillis(pair.first.getBegin_time(), "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        Observable<AppointBroadcastResp> observable;
                        // Strict comparison, so a begin time equal to the server time counts as
                        // started: begin 1000 with server 999 sends the request, while begin 1000
                        // with server 1000 takes the else branch.
                        if (beginTime > currnetTime) {
                            AppointBroadcastReq req = new AppointBroadcastReq(isSubscribe);
                            // The bid comes from the fetched broadcast, not from the argument.
                            appointBroadcastDao.setBid(String.valueOf(pair.first.getBid()));
                            observable = appointBroadcastDao.getObservable(req);
                        } else {
                            observable = Observable.create(new Observable.OnSubscribe<AppointBroadcastResp>() {
                                @Override
                                public void call(Subscriber<? super AppointBroadcastResp> subscriber) {
                                    // A null item stands for success without a request, matching
                                    // the class comment that a started live returns success
                                    // directly, so subscribers must accept a null response.
                                    subscriber.onNext(null);
                                }
                            });
                        }
                        return observable;
                    }
                });
    }

    /**
     * For callers that already hold the begin time as a string in the same pattern, so only the
     * server time is fetched.
     */
    public Observable<AppointBroadcastResp> getObservable(final String bid, final boolean isSubscribe, final String beginTime){
        videoLiveBroadcastDao = new VideoLiveBroadcastQueryDao(String.valueOf(bid));
        return getServerTimeDao.getObservable(null).flatMap(new Func1<GetServerTimeResp, Observable<AppointBroadcastResp>>() {
            @Override
            public Observable<AppointBroadcastResp> call(GetServerTimeResp getServerTimeResp) {
                long currnetTime = getServerTimeResp.getServer_time();
                long beginMillis = 0;
                try {
                    beginMillis = TimeUtils.getMillis(beginTime, "yyyy-MM-dd'T'HH:mm:ss.SSSz");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                Observable<AppointBroadcastResp> observable;
                if (beginMillis > currnetTime) {
                    AppointBroadcastReq req = new AppointBroadcastReq(isSubscribe);
                    appointBroadcastDao.setBid(bid);
                    observable = appointBroadcastDao.getObservable(req);
                } else {
                    observable = Observable.create(new Observable.OnSubscribe<AppointBroadcastResp>() {
                        @Override
                        public void call(Subscriber<? super AppointBroadcastResp> subscriber) {
                            // Unlike the two-argument overload, a broadcast that has started is
                            // reported as an error with an empty message.
                            subscriber.onError(new DaoException(LIVE_ERROR_CODE, ""));
                        }
                    });
                }
                return observable;
            }
        });
    }
}
