/*
 * Holds one transformer, for use with compose, that subscribes upstream on the io scheduler and
 * delivers on the Android main thread.
 */
package com.nd.sdp.android.common.search_widget.util;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class RxUtil {

    private RxUtil() {
    }

    /** Works on an io thread and answers on the main thread. */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
