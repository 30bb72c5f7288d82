// Stand-in for the maker's ele view base library: the screens' base fragment. It fills the
// @Restore fields from the arguments, registers the fragment on the hy event bus while it lives,
// keeps the view createView makes in mRootView, and calls afterCreate once the page delegate says it is ready.
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;

public abstract class BaseEleFragment extends Fragment {

    protected View mRootView;
    protected RxPageDelegate mRxPageDelegate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Restores.fill(this, getArguments());
        mRxPageDelegate = generatePageDelegate();
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRxPageDelegate.whenReady(new Runnable() {
            @Override
            public void run() {
                if (isAdded()) {
                    afterCreate(savedInstanceState);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        mRxPageDelegate.destroy();
        super.onDestroy();
    }

    protected RxPageDelegate generatePageDelegate() {
        return new RxPageDelegate();
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return mRxPageDelegate.applyIoSchedulers();
    }
}
