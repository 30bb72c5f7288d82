/*
 * Base presenter with the same attach and detach cycle as the list presenter: attach stores the
 * view and an empty subscription, detach clears the view and unsubscribes. When given a context it
 * keeps a weak reference to the activity obtained from it.
 */
package com.nd.android.voteui.base;

import android.app.Activity;
import android.content.Context;

import com.nd.sdp.android.common.res.StyleUtils;

import java.lang.ref.WeakReference;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

public abstract class BasePresenter<V extends IView> implements IPresenter {

    private WeakReference<Activity> mWRActivity;

    protected V mView;
    protected Subscription mSubscription;

    protected BasePresenter() {

    }

    protected BasePresenter(Context context) {
        if (context != null) {
            // Held weakly so the presenter does not keep the activity from being collected.
            mWRActivity = new WeakReference<>(
                    StyleUtils.contextThemeWrapperToActivity(context));
        }
    }

    public void attach(V t) {
        mView = t;
        mSubscription = Subscriptions.empty();
        onAttach();
    }

    @Override
    public void detach() {
        mView = null;
        if (mSubscription != null) {
            mSubscription.unsubscribe();
        }
        onDetach();
    }

    protected void onAttach() {};

    protected void onDetach() {};

    protected Context getContext() {
        // Null when built without a context or after the activity has been collected.
        return mWRActivity != null && mWRActivity.get() != null
                ? mWRActivity.get()
                : null;
    }

    protected WeakReference<Activity> getWRActivity() {
        return mWRActivity;
    }
}
