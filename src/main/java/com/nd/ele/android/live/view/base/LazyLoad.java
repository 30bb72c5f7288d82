package com.nd.ele.android.live.view.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;

/**
 * Page delegates of the live screens: a page is ready once the live component's ready step (put
 * under DEFAULT_COMPONENT_KEY by ELiveComponent, which initialises the video SDK) has run.
 */
public final class LazyLoad {

    public static final String DEFAULT_COMPONENT_KEY = "com.nd.sdp.component.ele-live";

    private LazyLoad() {
    }

    /**
     * The activity and page are not used: every page waits on the same component's ready step.
     */
    public static RxPageDelegate getLazyActivityDelegate(Activity activity, Object page) {
        return new LazyPageDelegate();
    }

    public static RxPageDelegate getLazyFragmentPageDelegate(Fragment fragment, Object page) {
        return new LazyPageDelegate();
    }

    private static class LazyPageDelegate extends RxPageDelegate {
        @Override
        public Observable<Boolean> ready() {
            // This key must match the one ELiveComponent puts its ready step under.
            return LazyInitManager.getReadyObservable(DEFAULT_COMPONENT_KEY);
        }
    }
}
