// Stand-in for the maker's enterprise lifecycle library: binds a listener to the lifecycle of the
// activity that a context is; a listener bound to another context lives as long as the app.
package com.nd.ent.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.nd.ent.lifecycle.manager.LifecycleListener;

public final class Vita {

    private Vita() {
    }

    public static void with(Context context, final LifecycleListener listener) {
        if (!(context instanceof Activity)) {
            return;
        }
        final Activity activity = (Activity) context;
        activity.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity started) {
                if (started == activity) {
                    listener.onStart();
                }
            }

            @Override
            public void onActivityStopped(Activity stopped) {
                if (stopped == activity) {
                    listener.onStop();
                }
            }

            @Override
            public void onActivityDestroyed(Activity destroyed) {
                if (destroyed == activity) {
                    activity.getApplication().unregisterActivityLifecycleCallbacks(this);
                    listener.onDestroy();
                }
            }

            @Override
            public void onActivityCreated(Activity created, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity resumed) {
            }

            @Override
            public void onActivityPaused(Activity paused) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity saved, Bundle outState) {
            }
        });
    }
}
