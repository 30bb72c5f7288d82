/*
 * Base for this module's activities. onBaseCreate sets the content view from the subclass's
 * getLayoutId. afterCreate injects mDataLayer through the AppComponent singleton, and
 * generatePageDelegate supplies a lazily built page delegate. Each resume and pause sends
 * analytics events through AppFactory, named after the concrete class. Subclasses that override
 * afterCreate must call super before using getDataLayer, otherwise mDataLayer is still null.
 */
package com.nd.ele.android.live.view.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.ele.android.live.inject.component.AppComponent;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import javax.inject.Inject;

public abstract class BaseLiveActivity extends BaseEleCompatActivity implements ISkinDelegate {

    /**
     * Package-private so that BaseLiveActivity_MembersInjector, in the same package, can assign
     * it. It is null until afterCreate runs.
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
    protected RxPageDelegate generatePageDelegate() {
        // The delegate comes from LazyLoad, and this activity is passed in both argument
        // positions.
        return LazyLoad.getLazyActivityDelegate(this,this);
    }

    @Override
    protected void preCreate(Bundle savedInstanceState) {
        super.preCreate(savedInstanceState);
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // Fills the @Inject fields of this activity, including mDataLayer.
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected void onBaseCreate(Bundle state) {
        // Subclasses choose the layout only through getLayoutId.
        setContentView(getLayoutId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected Bundle getExData(Bundle saveState)
    {
        // Prefers the saved state. On a fresh start, saveState is null and the intent's extras are
        // used instead, and these can also be null.
        return null == saveState ? getIntent().getExtras() : saveState;
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewFromId(int id)
    {
        // The cast is unchecked. Requesting the wrong type fails with ClassCastException where the
        // result is assigned, not here.
        return (T) this.findViewById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentById(int id)
    {
        return (T) getSupportFragmentManager().findFragmentById(id);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T findFragmentByTag(String tag)
    {
        return (T) getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // Sends two events on each resume. The first is "onResume" with no parameter. The second
        // is "onPageStart" with the page name, for example "ETestActivity" when that screen
        // resumes.
        onAnalyticsEvent("onResume",null);
        onAnalyticsEvent("onPageStart",getPageName());
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        // Mirrors onResume with "onPause" and "onPageEnd", so each page start is paired with an
        // end.
        onAnalyticsEvent("onPause",null);
        onAnalyticsEvent("onPageEnd",getPageName());
    }

    protected final String getPageName()
    {
        // Uses the runtime class, so it reports the subclass's name rather than BaseLiveActivity.
        return getClass().getSimpleName();
    }

    protected final void onAnalyticsEvent(@NonNull String operateName, @Nullable String operateParam)
    {
        // Events are dropped silently while AppFactory is not initialised.
        if (AppFactory.instance().isInited())
        {
            MapScriptable table = new MapScriptable();
            table.put("operate_name", operateName);
            // A null or empty operateParam leaves out the "operate_param" key entirely.
            if (!TextUtils.isEmpty(operateParam)) {
                table.put("operate_param", operateParam);
            }
            AppFactory.instance().triggerEvent(AppContextUtil.getContext(), "appfactory_data_analytics_event", table);
        }
    }
}
