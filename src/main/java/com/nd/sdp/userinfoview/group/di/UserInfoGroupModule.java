/*
 * Supplies the bindings of the group view injector. Each @Provides method makes a new object on
 * every call; the single instance per binding comes from the component's scoped providers, not
 * from this module. The module keeps only the application context. ILog writes to
 * android.util.Log, and ViewManagerG is built on the name cache it is handed.
 */
package com.nd.sdp.userinfoview.group.di;

import android.content.Context;
import android.util.Log;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.internal.GroupRequestFactory;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.internal.name.NameCache;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.UserInfoViewManager;
import com.nd.sdp.userinfoview.single.internal.ViewManagerG;

import dagger.Provides;

/**
 * What the group views are given: the application context, the log, the request builders, and the
 * user-info-view library's managers and name cache.
 */
@dagger.Module
public class UserInfoGroupModule {

    /** The log over android.util.Log. */
    static final class AndroidLog implements ILog {

        @Override
        public void d(String tag, String message) {
            Log.d(tag, message);
        }

        @Override
        public void i(String tag, String message) {
            Log.i(tag, message);
        }

        @Override
        public void w(String tag, String message) {
            Log.w(tag, message);
        }

        @Override
        public void e(String tag, String message) {
            Log.e(tag, message);
        }

        @Override
        public void e(String tag, Throwable throwable) {
            // getMessage may be null; String.valueOf turns that into the text "null", so Log.e
            // always gets a message, and the stack trace is passed along too.
            Log.e(tag, String.valueOf(throwable.getMessage()), throwable);
        }
    }

    private final Context mContext;

    public UserInfoGroupModule(Context context) {
        // If an Activity is passed in, the module does not keep it; only its application context
        // is stored.
        mContext = context.getApplicationContext();
    }

    @Provides
    @AppContext
    Context context() {
        return mContext;
    }

    @Provides
    ILog log() {
        return new AndroidLog();
    }

    @Provides
    IGroupRequestFactory requestFactory() {
        return new GroupRequestFactory();
    }

    @Provides
    INameCache nameCache() {
        return new NameCache();
    }

    @Provides
    IViewManagerG viewManagerG(INameCache nameCache) {
        return new ViewManagerG(nameCache);
    }

    @Provides
    IUserInfoViewManager viewManager() {
        return new UserInfoViewManager();
    }
}
