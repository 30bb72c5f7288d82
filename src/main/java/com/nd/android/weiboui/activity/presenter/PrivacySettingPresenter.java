/*
 * Reads and toggles the user's microblog privacy switch through the user service. Each result is
 * cached with `PrivacyManager.setPrivacyConfig`. The view is notified in `onCompleted`, which runs
 * after that cache is updated. `switchPrivacyState` derives the new flag from the cached
 * configuration, so `getUserPrivacySetting` should have run first for the toggle to flip the
 * server's real state. Both operations run the network call on the IO scheduler and deliver
 * results on the main thread.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigSwitchStateBean;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.IPrivacySetting;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import utils.EventAspect;

public class PrivacySettingPresenter extends BasePresenter<IPrivacySetting> {
    public PrivacySettingPresenter(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Fetches the configuration for the org ids in `GlobalSetting` and caches it before telling
     * the view.
     */
    public void getUserPrivacySetting() {
        Subscription subscription = Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                            try {
                                MicroblogPrivacyConfig privacyConfig = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().getUserPrivacySetting(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId());
                                subscriber.onNext(privacyConfig);
                                subscriber.onCompleted();
                            } catch (DaoException error) {
                                subscriber.onError(error);
                            }

                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MicroblogPrivacyConfig>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            if (getView() != null) {
                                // The view gets no data here; it reads the configuration cached in
                                // `onNext`, which runs first.
                                getView().onPrivacyConfigGet();
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Only a `DaoException` is passed on; other errors are ignored.
                            if (e instanceof DaoException) {
                                if (getView() != null) {
                                    getView().onError((DaoException) e);
                                }
                            }
                        }

                        @Override
                        public void onNext(MicroblogPrivacyConfig microblogPrivacyConfig) {
                            PrivacyManager.setPrivacyConfig(microblogPrivacyConfig);
                        }
                    });
        subscriptions.add(subscription);
    }

    public void switchPrivacyState(){
        // Unlike `getUserPrivacySetting`, this subscription is not added to `subscriptions`.
        Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                // The bean carries only the use flag, so only the switch state is sent.
                MicroblogPrivacyConfigSwitchStateBean switchBean = new MicroblogPrivacyConfigSwitchStateBean();
                MicroblogPrivacyConfig config = PrivacyManager.getPrivacyConfig();
                // The toggle is based on the cached config. For example, a cached `useFlag` of 1
                // sends 0, while a cached 0, any other value, or no cached config at all sends 1.
                if (config != null && config.getUseFlag() == 1){
                    switchBean.setUseFlag(0);
                } else {
                    switchBean.setUseFlag(1);
                }
                try {
                    // The server's returned configuration, not the requested flag, is what gets
                    // cached in `onNext`.
                    MicroblogPrivacyConfig resultConfig = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().setUserPrivacySetting(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId(), switchBean);
                    subscriber.onNext(resultConfig);
                    subscriber.onCompleted();
                }  catch (DaoException e) {
                    // Only a `DaoException` is caught; other exceptions are not handled.
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Subscriber<MicroblogPrivacyConfig>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                if (getView() != null) {
                    getView().onPrivacyConfigChanged();
                }
                // This runs after `onNext` stored the server's result, so the event reflects the
                // state the server reported rather than the state that was requested.
                MicroblogPrivacyConfig config = PrivacyManager.getPrivacyConfig();
                if (config != null && 1 == config.getUseFlag()) {
                    // A flag of 1 logs the open event. Anything else, including a null config,
                    // logs the close event.
                    EventAspect.statisticsEvent(GlobalSetting.applicationContext, "social_weibo_friends_privacy_open", null);
                } else {
                    EventAspect.statisticsEvent(GlobalSetting.applicationContext, "social_weibo_friends_privacy_close", null);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors other than `DaoException` are dropped and the view is not notified.
                if (e == null) {
                    return;
                }
                if (e instanceof DaoException) {
                    if (getView() != null) {
                        getView().onError((DaoException) e);
                    }
                }
            }

            @Override
            public void onNext(MicroblogPrivacyConfig microblogPrivacyConfig) {
                PrivacyManager.setPrivacyConfig(microblogPrivacyConfig);
            }
        });
    }
}
