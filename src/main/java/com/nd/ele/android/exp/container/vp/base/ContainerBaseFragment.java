package com.nd.ele.android.exp.container.vp.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;

/**
 * Base of the container fragments: the ele base fills the @Restore fields from the arguments,
 * receives its @ReceiveEvents while it lives, and hands on to afterCreate once its view is in the
 * activity; this makes the view from getLayoutId.
 */
public abstract class ContainerBaseFragment extends BaseEleFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    protected View findView(int id) {
        // Looks up within this fragment's root view, not the whole activity.
        return mRootView.findViewById(id);
    }
}
