// Stand-in for the maker's ele view base library: the base dialog fragment. It fills the @Restore
// fields from the arguments, registers on the hy event bus while it lives, keeps its view in
// mRootView, uses getAnimStyle for the window's animations, and calls afterCreate once ready.
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseEleDialogFragment extends DialogFragment {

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
        return createView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null && getAnimStyle() != 0) {
            getDialog().getWindow().setWindowAnimations(getAnimStyle());
        }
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

    protected int getAnimStyle() {
        return 0;
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void afterCreate(Bundle savedInstanceState) {
    }
}
