/*
 * Joins and leaves a teacher's live room for the view. start shows loading, puts the cached or an
 * empty k value into the RoomConfig, and initLiveManager creates one GenseeTeacherLiveManager.
 * That manager holds this presenter as its RtComp callback and release listener, plus a room
 * callback, and is then asked to join. The join result arrives on the room callback and is moved
 * to the main thread, where it becomes a toast. On success the camera and mic are opened and the
 * manager goes to the view; on failure the room is left. SDK errors in onErr become a message and
 * finish the view. stop unregisters the callbacks and leaves the room, and onRelease finishes the
 * view.
 */
package com.nd.ele.android.live.teacher.live;

import android.app.Activity;
import android.text.TextUtils;

import com.gensee.net.RtComp;
import com.gensee.routine.UserInfo;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.data.model.AuthorizationInfo;
import com.nd.ele.android.live.data.model.LiveProviderConfig;
import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.ele.android.live.model.RoomConfig;
import com.nd.ele.android.live.teacher.base.SimpleRoomCallBack;
import com.nd.ele.android.live.util.LiveProviderConfigManager;
import com.nd.ele.android.live.util.LiveProviderConfigUtils;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class GenseeTeacherLivePresenter implements GenseeTeacherLiveContract.Presenter, RtComp.Callback, GenseeTeacherLiveManager.OnReleaseListener {

    private RxPageDelegate mRxPageDelegate;

    private DataLayer mDataLayer;

    private Activity mContext;
    private GenseeTeacherLiveContract.View mView;

    private RoomConfig mRoomConfig;
    /**
     * Created on the first initLiveManager and reused on each retry, so its callbacks are
     * registered only once.
     */
    private GenseeTeacherLiveManager mGenseeTeacherLiveManager;
    private SimpleRoomCallBack mSimpleRoomCallBack;
    /**
     * The cached k value. When it is non-empty, start applies it again instead of clearing the k
     * value.
     */
    private String mKValue;

    public GenseeTeacherLivePresenter(Activity context, GenseeTeacherLiveContract.View view, DataLayer dataLayer, RoomConfig roomConfig, RxPageDelegate rxPageDelegate) {
        this.mContext = context;
        this.mView = view;
        this.mSimpleRoomCallBack = new SimpleRoomCallBack() {

            @Override
            public void onRoomJoin(final int result, UserInfo userInfo, boolean isRejoin) {
                super.onRoomJoin(result, userInfo, isRejoin);
                // The result is moved to the main thread before any view method is called. The
                // switch reads the captured result, which is the same value as integer.
                Observable.just(result).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        int stringId;
                        // Example: result 2 shows ele_live_jr_error_locked and then closes the
                        // room; result 0 runs afterJoinRoom first and then shows ele_live_join_ok.
                        // Any code that is not listed gets the generic ele_live_error_join.
                        switch (result) {
                            case 0:
                                stringId = R.string.ele_live_join_ok;
                                afterJoinRoom();
                                break;
                            case 2:
                                stringId = R.string.ele_live_jr_error_locked;
                                break;
                            case 3:
                                stringId = R.string.ele_live_jr_error_host;
                                break;
                            case 4:
                                stringId = R.string.ele_live_jr_error_license;
                                break;
                            case 5:
                                stringId = R.string.ele_live_jr_error_codec;
                                break;
                            case -1:
                                stringId = R.string.ele_live_jr_error_get_param;
                                break;
                            default:
                                stringId = R.string.ele_live_error_join;
                        }
                        mView.showMessage(stringId);
                        if (result != 0) {
                            // 加入失败关闭界面
                            closeLiveRoom();
                        }
                    }
                });
            }

        };
        this.mDataLayer = dataLayer;
        this.mRoomConfig = roomConfig;
        this.mRxPageDelegate = rxPageDelegate;
    }

    @Override
    public void start() {
        // showLoading comes first, so the view is in its loading state while the join runs.
        mView.showLoading();
        // A null or empty k value takes the initData path, which sets the k value to an empty
        // string before joining.
        if (TextUtils.isEmpty(mKValue)) {
            initData();
        } else {
            mRoomConfig.setkValue(mKValue);
            initLiveManager();
        }
    }

    private void initData() {
        mRoomConfig.setkValue("");
        initLiveManager();
    }

    private void requestLiveProviderConfig(final boolean fromRemote) {
        LiveProviderConfigManager.getInstance().getLiveProviderConfig(mRoomConfig.getProviderCode(), fromRemote).compose(mRxPageDelegate.<LiveProviderConfig>applyIoSchedulers())
                .subscribe(new Action1<LiveProviderConfig>() {
                    @Override
                    public void call(LiveProviderConfig liveProviderConfig) {
                        if (liveProviderConfig == null) {
                            mView.showMessage(R.string.ele_live_live_provider_config_null);
                            mView.showLoadFail();
                        } else {
                            if (LiveProviderConfigUtils.enAbleKvValid(liveProviderConfig)) {
                                requestKValue(fromRemote);
                            } else {
                                mRoomConfig.setkValue("");
                                initLiveManager();
                            }
                        }
                    }
                }, new Action1<Throwable>() {

                    @Override
                    public void call(Throwable throwable) {
                        mView.showMessage(R.string.ele_live_live_provider_config_null);
                        mView.showLoadFail();
                    }
                });
    }

    private void requestKValue(final boolean fromRemote) {
        if (mDataLayer != null) {
            mDataLayer.getLiveService().getKValue(mRoomConfig.getRoomId()).compose(mRxPageDelegate.<AuthorizationInfo>applyIoSchedulers())
                    .subscribe(new Action1<AuthorizationInfo>() {
                        @Override
                        public void call(AuthorizationInfo authorizationInfo) {
                            if (authorizationInfo != null) {
                                mKValue = authorizationInfo.getAuthorization();
                                mRoomConfig.setkValue(mKValue);
                            }
                            initLiveManager();
                        }
                    }, new Action1<Throwable>() {

                        @Override
                        public void call(Throwable throwable) {
                            if (fromRemote) {
                                mView.showLoadFail();
                            } else {
                                requestLiveProviderConfig(true);
                            }
                        }
                    });
        }
    }

    private void initLiveManager() {
        // This guard lets a retry from the failure view reuse the existing manager instead of
        // adding a second set of callbacks.
        if (mGenseeTeacherLiveManager == null) {
            mGenseeTeacherLiveManager = new GenseeTeacherLiveManager(mContext, mRoomConfig);
            mGenseeTeacherLiveManager.addRtCompCallback(this);
            mGenseeTeacherLiveManager.addRoomCallBack(mSimpleRoomCallBack);
            mGenseeTeacherLiveManager.setReleaseListener(this);
        }
        // The outcome comes back asynchronously through mSimpleRoomCallBack.onRoomJoin, or through
        // onErr.
        mGenseeTeacherLiveManager.joinRoom();
    }

    @Override
    public void stop() {
        if (mGenseeTeacherLiveManager != null) {
            // Both callbacks are removed before leave, so join results or errors that come later
            // no longer reach the view. The release listener stays set, so onRelease can still
            // call finishView.
            mGenseeTeacherLiveManager.removeRtCompCallback(this);
            mGenseeTeacherLiveManager.removeRoomCallBack(mSimpleRoomCallBack);
            mGenseeTeacherLiveManager.leave(true);
        }
    }

    @Override
    public void closeLiveRoom() {
        // Unlike stop, this leaves the room with every callback still registered.
        mGenseeTeacherLiveManager.leave(true);
    }

    @Override
    public void onBackPressed() {
        if (mGenseeTeacherLiveManager != null) {
            // A negative audience count is shown as 0: -3 becomes max(0, -3) = 0. If no manager
            // was ever created, the view finishes without a dialog.
            int count = Math.max(0, mGenseeTeacherLiveManager.getCountAudience());
            mView.showCloseLiveWarningDialog(count, mGenseeTeacherLiveManager.getLiveTimeCount());
        } else {
            mView.finishView();
        }
    }

    @Override
    public GenseeTeacherLiveManager getLiveManager() {
        return mGenseeTeacherLiveManager;
    }

    @Override
    public void onInited(String rtParam) {

    }

    @Override
    public void onErr(int errCode) {
        // Without an Activity there is no way to load strings or reach the UI thread, so the error
        // is dropped.
        if (mContext == null) {
            return;
        }

        String message;
        switch (errCode) {
            case 0:
                message = mContext.getString(R.string.ele_live_error_number_un_exist);
                break;
            case 4:
                message = mContext.getString(R.string.ele_live_error_token);
                break;
            case 5:
                message = mContext.getString(R.string.ele_live_error_account_error);
                break;
            case 6:
                message = mContext.getString(R.string.ele_live_error_webcast_unstart);
                break;
            case -100:
                message = mContext.getString(R.string.ele_live_error_domain);
                break;
            case -101:
                message = mContext.getString(R.string.ele_live_error_time_out);
                break;
            case -103:
                message = mContext.getString(R.string.ele_live_error_site_unused);
                break;
            case -104:
                message = mContext.getString(R.string.ele_live_error_un_net);
                break;
            case -106:
                message = mContext.getString(R.string.ele_live_error_service);
                break;
            case -107:
                message = mContext.getString(R.string.ele_live_jr_error_get_param);
                break;
            case -108:
                message = mContext.getString(R.string.ele_live_error_certification_authority);
                break;
            default:
                // Any code that is not listed is put into the ele_live_error_code format string:
                // errCode 7 gives that string with 7 filled in.
                message = String.format(mContext.getResources().getString(R.string.ele_live_error_code), errCode);
                break;
        }

        final String finalMessage = message;
        // The view is touched on the UI thread. Every code, 0 included, shows its message and then
        // finishes the view.
        mContext.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mView.showMessage(finalMessage);
                mView.finishView();
            }
        });
    }

    /**
     * Runs on the main thread from the join callback. The camera and mic are opened before the
     * content state is shown and before the manager goes to the view.
     */
    private void afterJoinRoom() {
        mGenseeTeacherLiveManager.videoOpenCamera();
        mGenseeTeacherLiveManager.audioOpenMic();
        mView.showContent();
        mView.afterJoinRoom(mGenseeTeacherLiveManager);
    }

    @Override
    public void onRelease() {
        mView.finishView();
    }
}
