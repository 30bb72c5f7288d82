// Stand-in for the maker's hermes frame: a page's Rx helper. Work composed with applyIoSchedulers
// runs on an io thread and hands its result to the main thread while the page lives; ready() says
// when the page may load (at once for a plain page).
package com.nd.hy.android.hermes.frame.view;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class RxPageDelegate {

    private final PublishSubject<Boolean> mDestroyed = PublishSubject.create();

    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> observable) {
                return observable.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .takeUntil(mDestroyed);
            }
        };
    }

    /** Emits once when the page may load its data. */
    public Observable<Boolean> ready() {
        return Observable.just(true);
    }

    /** Runs the action once the page is ready, unless the page is gone by then. */
    public void whenReady(final Runnable action) {
        ready().takeUntil(mDestroyed).first().subscribe(new Subscriber<Boolean>() {
            @Override
            public void onNext(Boolean ready) {
                action.run();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                action.run();
            }
        });
    }

    public void destroy() {
        mDestroyed.onNext(true);
    }
}
