package com.nd.module_collections.ui.utils;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/** The favourites screens' Rx helpers. */
public class RxUtils {

    /** Runs the work on the io threads and hands its results to the main thread. */
    public static <T> Observable.Transformer<T, T> applySchedulers() {
        // Use through compose(). subscribeOn places the upstream work on the io threads.
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** The container, or a new one when it is null or was unsubscribed (which drops what is added). */
    public static CompositeSubscription newIfUnsubscribed(CompositeSubscription subscriptions) {
        // Callers must keep the returned container, as an unsubscribed one drops what is added.
        return subscriptions == null || subscriptions.isUnsubscribed() ? new CompositeSubscription() : subscriptions;
    }

    public static void unsubscribe(Subscription subscription) {
        // A null subscription is ignored.
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }
}
