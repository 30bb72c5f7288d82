/*
 * Keeps the attached view and a shared subscription set; detach clears the view and unsubscribes
 * everything in the set.
 */
package com.nd.android.weiboui.activity.base;

import rx.subscriptions.CompositeSubscription;

public class BasePresenter<T> {
    protected CompositeSubscription subscriptions = new CompositeSubscription();
    private T mView;

    public void attach(T view) {
        mView = view;
    }

    /**
     * Returns null before attach and after detach, so callbacks check it before use.
     */
    public T getView() {
        return mView;
    }

    public void detach() {
        mView = null;
        subscriptions.unsubscribe();
    }


}
