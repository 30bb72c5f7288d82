/*
 * Presents replay video for one named player: it loads replay details, previews and plays the
 * stored path through the shared play kit, and turns player events into reminder styles on the
 * view. requestReplayData must deliver an entity first, because start/preview and reload read its
 * path. The view then calls start, which registers this object as error, network and state
 * listener on the player. Every kit call is keyed by the same playName, so the presenter, the kit
 * entry and the listener registrations all refer to one player. Segment switches are delayed and
 * cancellable through changeSubscription, and destroy unregisters the listeners before tearing the
 * player down.
 */
package com.nd.sdp.live.core.play.presenter.imp;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.sdp.live.SmartLiveComponent;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.play.dao.ReplayDetailDao;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.core.play.presenter.LiveReplayContract;
import com.nd.sdp.live.impl.play.widget.ReplayRemindLayout;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveNetworkListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.sdp.liveplay.common.network.NetworkChecker;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Acts both as the contract presenter driven by the view and as the listener the player calls
 * back, so view requests and player events meet in one object that shares playName, replayEntity
 * and the view callback.
 */
public class LiveReplyPresenter implements LiveReplayContract.Presenter,
        VideoLiveErrorListener,
        VideoLiveStateListener,
        VideoLiveNetworkListener {


    /**
     * Key passed to every kit call; it must stay the same from preview to destroy or the calls
     * would address a different player entry.
     */
    private String playName;
    private Context context;
    private VideoLivePlayKit videoLivePlayKitImp;
    private LiveReplayContract.View callback;
    private NetworkChecker networkChecker;
    private ReplayDetailDao mReplayDetailDao;
    /**
     * Set only by the success path of requestReplayData; changeSegmentData later updates its
     * segment in place.
     */
    private ReplayEntity replayEntity;

    public LiveReplyPresenter(Context ctx, String playname, int replayId, LiveReplayContract.View callback) {
        context = ctx;
        this.playName = playname;
        this.callback = callback;
        networkChecker = new NetworkChecker(ctx);
        // The kit is fetched and initialised with the application context at construction, so the
        // later play, pause and seek calls assume initKit has already run.
        videoLivePlayKitImp = SmartLiveComponent.getVideoLivePlayKit(ctx.getApplicationContext());
        videoLivePlayKitImp.initKit(ctx.getApplicationContext());
    }

    /**
     * 构建视频播放配置
     */
    private VideoLivePlayConfiguration constructPlayConfiguration(String path) {
        // A new configuration is built for each call, so no settings carry over between previews.
        VideoLivePlayConfiguration configuration = new VideoLivePlayConfigurationImp();
        configuration.setPlayPath(path);
        configuration.put("KEY_MEDIA_TPYE", 1);
        configuration.put("KEY_ALLOW_MOBILE_NET", 1);
        return configuration;
    }

    private void preview() {
        if (videoLivePlayKitImp != null && callback != null) {
            // The loading reminder stays up until a listener event replaces it, normally
            // onLiveStartPlay switching it to NONE or onError switching it to LOAD_FAIL.
            callback.remindUser(ReplayRemindLayout.Style.LOADING);
            // Reads the path from the entity stored by requestReplayData, so start must not run
            // before that result has arrived.
            VideoLivePlayConfiguration configuration = constructPlayConfiguration(replayEntity.getReplayPath());
            videoLivePlayKitImp.preview(context, playName, configuration, callback.getPlayerContainerViewGroup());
            // The player is looked up after preview, under the same name. Only when it exists are
            // the listeners attached; with a null player, error, network and state callbacks never
            // reach this presenter and the failure is only logged.
            VideoLiveMediaPlayer player = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
            if (player != null) {
                player.addVideoLiveErrorListener(this);
                player.addVideoLiveNetworkListener(this);
                player.addVideoLiveStateListener(this);
            } else {
                AppDebugUtils.loges(getClass().getSimpleName(), "when preview , player==null");
            }
        }
    }


    @Override
    public void destroy() {
        AppDebugUtils.logd(getClass().getSimpleName(), "LivePlayerPresenter destroy");
        VideoLivePlayKit playKit = this.videoLivePlayKitImp;
        try {
            if (playKit != null) {
                VideoLiveMediaPlayer player = videoLivePlayKitImp.getVideoLiveMediaPlayer(playName);
                if (player != null) {
                    // Listeners are removed before the kit entry is destroyed, so no callback
                    // reaches this presenter or its view during or after teardown.
                    player.removeVideoLiveErrorListener(this);
                    player.removeVideoLiveNetworkListener(this);
                    player.removeVideoLiveStateListener(this);
                } else {
                    AppDebugUtils.loges(getClass().getSimpleName(), "method(destroy),get player==null");
                }
                videoLivePlayKitImp.destory(playName);
            }
        } catch (BaseVideoLiveError e) {
            AppDebugUtils.loges(getClass().getSimpleName(), e);
        }
    }


    @Override
    public void requestReplayData(String replayId) {
        // The DAO is created lazily on first request and reused for later requests.
        if (mReplayDetailDao == null) {
            mReplayDetailDao = new ReplayDetailDao();
        }
        // observeOn moves both result handlers to the main thread, since they touch the view. No
        // subscribeOn is set here, so the thread the lookup runs on is whatever the DAO observable
        // uses.
        mReplayDetailDao.getObservable(replayId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ReplayEntity>() {

                    @Override
                    public void call(ReplayEntity replayEntity) {
                        // Stored before startReplay is called, so a start triggered from the view
                        // finds the replay path already in place.
                        LiveReplyPresenter.this.replayEntity = replayEntity;
                        AppDebugUtils.logd("LiveReplyPresenter", replayEntity.getName());
                        if (callback != null) {
                            callback.startReplay(LiveReplyPresenter.this.replayEntity.getReplayName(), LiveReplyPresenter.this.replayEntity.getGid());
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        AppDebugUtils.loges("LiveReplyPresenter", throwable.getMessage());
                        if (callback != null) {
                            if (throwable != null && throwable instanceof DaoException) {
                                DaoException daoThrowable  = (DaoException) throwable;
                                // Only a DaoException whose extra info code equals
                                // "IMP/HAS_NO_ROLE" gets the no-role tip. A DaoException without
                                // extra info, with another code, or any other throwable falls
                                // through to the generic load-failure tip.
                                if (daoThrowable.getExtraErrorInfo() != null && "IMP/HAS_NO_ROLE".equals(daoThrowable.getExtraErrorInfo().getCode())) {
                                    callback.toast(com.nd.app.factory.leadership.R.string.live_error_tip_no_role);
                                } else {
                                    callback.toast(com.nd.app.factory.leadership.R.string.live_remind_load_fail_load_fail);
                                }
                            } else {
                                callback.toast(com.nd.app.factory.leadership.R.string.live_remind_load_fail_load_fail);
                            }

                            // Every failure ends by asking the view to exit; this presenter offers
                            // no retry for the detail request.
                            callback.callMainForceExit();
                        }
                    }
                });

    }

    @Override
    public void start() {
        preview();
    }

    @Override
    public void play() {
        AppDebugUtils.logd(getClass().getSimpleName(), "LivePlayerPresenter play");
        if (callback != null) {
            callback.remindUser(ReplayRemindLayout.Style.LOADING);
        }
        if (videoLivePlayKitImp != null) {
            try {
                // reset runs before play, so play starts from the reset state rather than
                // continuing the current stream.
                videoLivePlayKitImp.reset(playName);
                videoLivePlayKitImp.play(playName);
            } catch (BaseVideoLiveError baseVideoLiveError) {
                baseVideoLiveError.printStackTrace();
            }
        }
    }


    @Override
    public void seekTo(int progress) {
        AppDebugUtils.logd(getClass().getSimpleName(), "seekTo progress = " + progress);
        if (callback != null) {
            callback.remindUser(ReplayRemindLayout.Style.LOADING);
        }
        if (videoLivePlayKitImp != null) {
            // The progress value is handed to the kit unchanged, with no range check.
            videoLivePlayKitImp.seekTo(playName, progress);
        }
    }

    @Override
    public void pause() {
        AppDebugUtils.logd(getClass().getSimpleName(), "LivePlayerPresenter pause  ");
        if (videoLivePlayKitImp != null) {
            try {
                videoLivePlayKitImp.pause(playName);
            } catch (BaseVideoLiveError e) {
                AppDebugUtils.loges(getClass().getSimpleName(), e);
            }
        }
    }

    @Override
    public void resume() {
        AppDebugUtils.logd(getClass().getSimpleName(), "LivePlayerPresenter resume  ");
        if (videoLivePlayKitImp != null) {
            try {
                videoLivePlayKitImp.resume(playName);
            } catch (BaseVideoLiveError e) {
                AppDebugUtils.loges(getClass().getSimpleName(), e);
            }
        }
        // Called after the try block, so the reminder is cleared, the banner hidden and the
        // duration re-synced with position 0 even when resume threw.
        onLiveStartPlay(null);
    }

    @Override
    public void reload() {
        if (videoLivePlayKitImp != null) {
            try {
                // An empty path is reported through onError, which shows LOAD_FAIL instead of
                // playing. Unlike play, reload does not reset before calling play.
                if (TextUtils.isEmpty(replayEntity.getReplayPath())) {
                    onError(new BaseVideoLiveError("path is null"), null);
                    return;
                }
                videoLivePlayKitImp.play(playName);
            } catch (BaseVideoLiveError baseVideoLiveError) {
                baseVideoLiveError.printStackTrace();
            }
        }
    }

    @Override
    public boolean hasNet() {
        return networkChecker.isOnline(context);
    }


    @Override
    public int getCurrentPosition() {
        return videoLivePlayKitImp.getCurrentPosition(playName);
    }

    @Override
    public int getDisplayDuring() {
        return videoLivePlayKitImp.getDuration(playName);
    }

    /**
     * Holds the pending segment switch, so a newer switch request can cancel one that has not yet
     * finished.
     */
    Subscription changeSubscription;

    @Override
    public void changeSegmentData(final ReplaySegment replaySegment) {
        // A null segment or one with an empty URL is ignored, with no reminder shown.
        if (replaySegment == null || TextUtils.isEmpty(replaySegment.getUrl())) {
            AppDebugUtils.logd(getClass().getSimpleName(), "ReplaySegment is error");
            return;
        }

        // Choosing the segment already being displayed is a no-op, so playback is not restarted
        // for the same URL.
        if (replaySegment.getUrl().equals(videoLivePlayKitImp.getDisplayPath(playName))) {
            AppDebugUtils.logd(getClass().getSimpleName(), "ReplaySegment 地址相同");
            return;
        }
        if (callback != null) {
            callback.remindUser(ReplayRemindLayout.Style.SWITCH_VIDEO);
        }
        // Cancels any earlier switch still waiting. For example, if segment A is chosen at 0 ms
        // and segment B at 200 ms, A's first 500 ms timer has not fired and is unsubscribed, so
        // only B stops, resets and plays.
        if (changeSubscription != null && !changeSubscription.isUnsubscribed()) {
            changeSubscription.unsubscribe();
        }
        // Sequence: wait 500 ms, then stop, reset, record the segment and change the display path,
        // then wait another 500 ms, then play on the main thread, about one second plus the kit's
        // own time.
        changeSubscription = Observable.timer(500, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<Long, Observable<Void>>() {
                    @Override
                    public Observable<Void> call(Long aLong) {
                        return Observable.create(new Observable.OnSubscribe<Void>() {
                            @Override
                            public void call(Subscriber<? super Void> subscriber) {
                                // Any exception here goes to onError, which skips the final play
                                // and only logs the message; the SWITCH_VIDEO reminder stays as it
                                // is.
                                try {
                                    videoLivePlayKitImp.stop(playName);
                                    videoLivePlayKitImp.reset(playName);
                                    // The entity's segment is updated only after stop and reset
                                    // have succeeded, just before the path change.
                                    replayEntity.setSegment(replaySegment);
                                    videoLivePlayKitImp.changeDisplayPath(playName, replaySegment.getUrl());
                                    subscriber.onNext(null);
                                } catch (Exception e) {
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<Void, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Void aVoid) {
                        return Observable.timer(500, TimeUnit.MILLISECONDS);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                               @Override
                               public void call(Long aLong) {
                                   try {
                                       // A failed play is only printed; the reminder is not
                                       // changed from this handler.
                                       videoLivePlayKitImp.play(playName);
                                   } catch (Exception e) {
                                       e.printStackTrace();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                AppDebugUtils.loges(getClass().getSimpleName(), throwable.getMessage());
                            }
                        });
    }

    /**
     * Any player error, and reload's empty-path case, shows LOAD_FAIL; neither the error nor the
     * second argument is inspected.
     */
    @Override
    public void onError(BaseVideoLiveError error,Object artg1) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onError");
        if (callback != null) {
            callback.remindUser(ReplayRemindLayout.Style.LOAD_FAIL);
        }
    }

    @Override
    public void onNetworkChange(int id, Object netState, String msg) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onNetworkChange");
        // Assumes the player always passes a ConnectivityChanged as netState; any other type would
        // throw ClassCastException here.
        ConnectivityChanged connectivityChanged = ((ConnectivityChanged) netState);
        ConnectivityStatus connectivityStatus = connectivityChanged.getConnectivityStatus();
        if (callback != null && connectivityStatus != null) {
            // The view is told of every non-null status. Only OFFLINE and MOBILE_CONNECTED also
            // pause playback and show a reminder; other statuses do not resume playback on their
            // own.
            callback.onNetChange(connectivityStatus);
            if (ConnectivityStatus.OFFLINE == connectivityStatus) {
                pause();
                callback.remindUser(ReplayRemindLayout.Style.NO_NETWORK);
            } else if (ConnectivityStatus.MOBILE_CONNECTED == connectivityStatus) {
                pause();
                callback.remindUser(ReplayRemindLayout.Style.NET_IS_MOBILE);
            }
        }
    }

    @Override
    public void onLiveStartPlay(Object artg1) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onLiveStartPlay");
        if (callback != null) {
            callback.remindUser(ReplayRemindLayout.Style.NONE);
            callback.setBannerVisibility(View.INVISIBLE);
            // Passes the kit's duration with a position of 0 each time play starts, including when
            // resume calls this directly.
            callback.synchronizeVideoInfo(videoLivePlayKitImp.getDuration(playName), 0);
        }
    }

    @Override
    public void onLiveStopPlay(Object artg1) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onLiveStopPlay");
    }

    @Override
    public void onLiveCompleted(Object artg1) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onLiveCompleted");
        if (callback != null) {
            // When the view cannot be operated, the finish reminder is skipped.
            if (!callback.canOperateView()) {
                return;
            }
            callback.remindUser(ReplayRemindLayout.Style.FINISH);
        }
    }

    @Override
    public void onLiveLoading(Object artg1) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onLiveLoading");
        if (callback != null) {
            // Loading is not shown while the SWITCH_LINE reminder is displayed, so buffering
            // during a line switch does not replace that reminder.
            if (!callback.canOperateView() || callback.getCurrentRemindStyle() == ReplayRemindLayout.Style.SWITCH_LINE) {
                return;
            }
            callback.remindUser(ReplayRemindLayout.Style.LOADING);
        }
    }

    @Override
    public void onLiveStateChange(Object args1, int curState, String msg) {
        AppDebugUtils.logd(getClass().getSimpleName(), "@-->onLiveStateChange");
    }

}
