package com.nd.ele.android.exp.container.vp.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.exp.common.utils.RestoreUtil;
import com.nd.hy.android.commons.bus.EventBus;

/**
 * Base of the container fragments: fills the @Restore fields from the arguments, receives its
 * @ReceiveEvents while it lives, and hands on to afterCreate once its view is in the activity.
 */
public abstract class ContainerBaseFragment extends Fragment {

    private View mRootView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreUtil.restore(this, getArguments());
        EventBus.register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        EventBus.unregister(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
    }

    protected View findView(int id) {
        return mRootView.findViewById(id);
    }
}
