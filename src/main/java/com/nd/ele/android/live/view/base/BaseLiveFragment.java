/*
 * Base for this module's fragments. createView inflates the subclass's getLayoutId layout, and
 * afterCreate injects mDataLayer through the AppComponent singleton. Subclasses overriding
 * afterCreate must call super before using getDataLayer. findView and the two showMessage
 * overloads return null or do nothing when the fragment has no view or is not attached to an
 * activity, rather than throwing.
 */
package com.nd.ele.android.live.view.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.ele.android.live.inject.component.AppComponent;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import javax.inject.Inject;

public abstract class BaseLiveFragment extends BaseEleFragment{

    /**
     * Package-private so that BaseLiveFragment_MembersInjector can assign it. It is null until
     * afterCreate runs.
     */
    @Inject
    DataLayer mDataLayer;

    /***
     * try to get the DataLayer which contains all the data operations interface
     * @return the data layer for this module
     */
    public DataLayer getDataLayer() {
        return mDataLayer;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle state) {
        // Inflated with no parent, so layout_* attributes on the root element are not applied.
        return inflater.inflate(getLayoutId(), null);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Fills the @Inject fields of this fragment, including mDataLayer.
        AppComponent.Instance.get().inject(this);
    }

    @Override
    @NonNull
    protected RxPageDelegate generatePageDelegate() {
        return LazyLoad.getLazyFragmentPageDelegate(this,this);
    }

    @LayoutRes
    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    protected <T> T findView(int id)
    {
        // Returns null before the view is created or after it is destroyed. The cast is unchecked,
        // so a wrong T fails where the result is assigned.
        return getView() == null ? null : (T)getView().findViewById(id);
    }

    protected void showMessage(String string)
    {
        Activity activity = getActivity();
        // A detached fragment has no activity, so the toast is skipped instead of crashing.
        if (null != activity)
        {
            Toast.makeText(activity, string, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showMessage(@StringRes int resId)
    {
        Activity activity = getActivity();
        // Same guard as the String overload, but Toast resolves the string resource here.
        if (null != activity)
        {
            Toast.makeText(activity, resId, Toast.LENGTH_SHORT).show();
        }
    }
}
