// Stand-in for RxPermissions (the RxJava 1 form, not served by the registries): asks Android for
// the permissions the app lacks, through the shared permission check, and tells whether all are
// granted (an answer already known is kept for the subscriber).
package com.tbruyelle.rxpermissions;

import android.app.Activity;

import permissioncheck.OnPermissionResultListener;
import permissioncheck.PermissionUtil;
import rx.Observable;
import rx.subjects.ReplaySubject;

public class RxPermissions {
    private final Activity mActivity;

    private RxPermissions(Activity activity) {
        mActivity = activity;
    }

    public static RxPermissions getInstance(Activity activity) {
        // A new object on each call in this stub, where RxPermissions' getInstance hands back one
        // shared instance.
        return new RxPermissions(activity);
    }

    public Observable<Boolean> request(final String... permissions) {
        final ReplaySubject<Boolean> answer = ReplaySubject.create();
        PermissionUtil.request(mActivity, new OnPermissionResultListener() {
            @Override
            public void onSuccess(Activity activity) {
                answer.onNext(true);
                answer.onCompleted();
            }

            @Override
            public void onFailure(Activity activity) {
                answer.onNext(false);
                answer.onCompleted();
            }
        }, permissions);
        return answer;
    }
}
