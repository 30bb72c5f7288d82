package com.nd.ele.android.live.view.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.leadership.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Base for this module's dialogs. onCreate applies STYLE_NORMAL with the EleLiveCommonsDialog
 * theme before the dialog exists. createView inflates the subclass's getLayoutId layout and keeps
 * it in mRootView. onResume is final, so subclasses cannot override it. getAnimStyle returns 0,
 * and generatePageDelegate supplies a lazily built fragment page delegate.
 */
public abstract class BaseLiveDialogFragment extends BaseEleDialogFragment {

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return LazyLoad.getLazyFragmentPageDelegate(this,this);
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // setStyle runs before super.onCreate so the theme is already set when the dialog is
        // built.
        setStyle(STYLE_NORMAL, R.style.EleLiveCommonsDialog);
        super.onCreate(savedInstanceState);
    }

    @StyleRes
    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with no parent, so layout_* attributes on the root element are not applied.
        // Stored in mRootView for the base class.
        mRootView = layoutInflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @LayoutRes
    protected abstract int getLayoutId();
}
