/*
 * Builds the share link from the configured template by substituting the organization name and the
 * package name, then stores the result back into VoteConfig.
 */
package com.nd.android.voteui.utils;

import android.support.annotation.WorkerThread;
import android.text.TextUtils;

import com.nd.android.voteui.component.config.VoteConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ShareUrlUtil {
    public ShareUrlUtil(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     * 获取分享使用的url
     */
    public static Observable<String> getShareUrlObservable() {
        // Each subscription runs getShareUrl on the IO scheduler, then emits the single result and
        // completes on the Android main thread.
        return Observable.create(new Observable.OnSubscribe<String>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super String> subscriber) {
                subscriber.onNext(getShareUrl());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    @WorkerThread
    public static String getShareUrl() {
        String shareUrl = VoteConfig.instance().getShareUrl();
        // An empty configured URL yields null, and nothing is stored.
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = null;
        } else {
            try {
                // The organization is looked up only when the ${orgname} placeholder appears; for
                // a guest, the placeholder is replaced with an empty string.
                if (shareUrl.contains("${orgname}")) {
                    String orgName = UserUtil.getUserOrgName();
                    shareUrl = shareUrl.replace("${orgname}", orgName);
                }
                String packageName = AppFactory.instance().getApfConfig().getContext().getPackageName();
                shareUrl = shareUrl.replace("${bundle_id}", packageName);
                VoteConfig.instance().setShareWithParams(shareUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return shareUrl;
    }
}
