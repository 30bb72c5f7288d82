// Stand-in for the IM SDK's RxJava helper: subscribes so that an error is logged, not thrown.
package com.nd.sdp.im.common.utils.rx;

import android.util.Log;

import rx.Observable;
import rx.Subscription;

public final class RxJavaUtils {

    private static final String TAG = "RxJavaUtils";

    private RxJavaUtils() {
    }

    public static <T> Subscription safeSubscribe(Observable<T> observable) {
        return observable.subscribe(value -> {
        }, throwable -> Log.w(TAG, "observable failed", throwable));
    }
}
