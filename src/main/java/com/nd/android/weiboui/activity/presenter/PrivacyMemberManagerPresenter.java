/*
 * Saves the list of users blocked by the privacy setting, and resolves selected users and groups
 * into a user id list. Which block list is written depends on `pageType`, so `setPageType` must be
 * called before `saveUserConfigData`. Both operations run on the IO scheduler and report to the
 * view on the main thread. A saved configuration is stored in `PrivacyManager` in `onNext`, before
 * the view is told the save completed.
 */
package com.nd.android.weiboui.activity.presenter;

import com.nd.android.weibo.bean.user.MicroblogPrivacyConfig;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigBasicBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidFromBean;
import com.nd.android.weibo.bean.user.privacy.MicroblogPrivacyConfigForbidToBean;
import com.nd.android.weibo.service.MicroblogServiceFactory;
import com.nd.android.weiboui.activity.base.BasePresenter;
import com.nd.android.weiboui.activity.viewInterface.IPrivacyMemberManager;
import com.nd.android.weiboui.business.PrivacyManager;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.weibo.GlobalSetting;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PrivacyMemberManagerPresenter extends BasePresenter<IPrivacyMemberManager> {
    /**
     * 当前页面（禁止我查看我的分享 或 禁止别人查看我的分享） -1：未初始化
     */
    private int pageType = -1;
    /**
     * Only read and written through its accessors; nothing in this class changes it.
     */
    private boolean isUserDataChanged = false;

    public PrivacyMemberManagerPresenter(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The whole id list replaces the chosen block list in one request; the list is handed to the
     * bean as given.
     */
    public void saveUserConfigData(final ArrayList<Long> uidArr){
        Subscription subscription = Observable.create(new Observable.OnSubscribe<MicroblogPrivacyConfig>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super MicroblogPrivacyConfig> subscriber) {
                try {
                    MicroblogPrivacyConfig privacyConfig;
                    MicroblogPrivacyConfigBasicBean basicBean;
                    // Only `FORBIT_OTHERS_MOMENT` writes the forbid-from list. Any other value,
                    // including the uninitialised -1, writes the forbid-to list.
                    if(pageType == PrivacyManager.FORBIT_OTHERS_MOMENT){
                        MicroblogPrivacyConfigForbidFromBean forbidFromBean = new MicroblogPrivacyConfigForbidFromBean();
                        forbidFromBean.setForbidFrom(uidArr);

                        basicBean = forbidFromBean;
                    } else {
                        MicroblogPrivacyConfigForbidToBean forbidToBean = new MicroblogPrivacyConfigForbidToBean();
                        forbidToBean.setForbidTo(uidArr);

                        basicBean = forbidToBean;
                    }

                    // Blocks the IO thread until the service returns the updated configuration.
                    privacyConfig = MicroblogServiceFactory.INSTANCE.getMicroblogUserService().setUserPrivacySetting(GlobalSetting.getVirtualOrgId(), GlobalSetting.getVirtualVOrgId(), basicBean);
                    subscriber.onNext(privacyConfig);
                    subscriber.onCompleted();
                } catch (DaoException error) {
                    // Only a `DaoException` is caught and forwarded; other exceptions from the
                    // service call are not handled here.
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
                    getView().onSaveDataComplete();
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
                // RxJava delivers `onNext` before `onCompleted`, so `onSaveDataComplete` can
                // already read the new configuration from `PrivacyManager`.
                PrivacyManager.setPrivacyConfig(microblogPrivacyConfig);
            }
        });
        // Registered with the subscriptions kept by `BasePresenter`.
        subscriptions.add(subscription);
    }

    /**
     * The result reaches the view only through `onNext`; completion is ignored.
     */
    public void getGroupListUser(ArrayList<Long> uidArr, ArrayList<String> gidArr){
        // `PrivacyManager` builds the source from both id lists, and this method only schedules it
        // and routes its `List<Long>` result.
        Observable.create(PrivacyManager.generateUserListObservable(uidArr, gidArr))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Long>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (getView() != null) {
                            // Every error type is reported to the view as null.
                            getView().onError(null);
                        }
                    }

                    @Override
                    public void onNext(List<Long> result) {
                        if (getView() != null) {
                            getView().onGroupUserGeted(result);
                        }
                    }
                });
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * Must be set before `saveUserConfigData`, because the save reads it on the IO thread to pick
     * the block list.
     */
    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public boolean isUserDataChanged() {
        return isUserDataChanged;
    }

    public void setIsUserDataChanged(boolean ifUserDataChanged) {
        this.isUserDataChanged = ifUserDataChanged;
    }
}
