// Stand-in for the maker's video SDK: while started, follows Android's connectivity broadcasts and
// tells its listeners the kind of network now in use.
package com.nd.sdp.ele.android.video.plugins.network.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

public final class NetworkChangeMonitor {

    private static final NetworkChangeMonitor sInstance = new NetworkChangeMonitor();

    private final List<OnNetworkChangeListener> mListeners = new ArrayList<>();
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkType type = typeOf(context);
            for (OnNetworkChangeListener listener : new ArrayList<>(mListeners)) {
                listener.onChange(type);
            }
        }
    };
    private Context mStartedWith;

    public static NetworkChangeMonitor get() {
        return sInstance;
    }

    public void addNetWorkChangeListener(OnNetworkChangeListener listener) {
        if (!mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void start(Context context) {
        if (mStartedWith == null) {
            mStartedWith = context.getApplicationContext();
            mStartedWith.registerReceiver(mReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public void stop(Context context) {
        if (mStartedWith != null) {
            mStartedWith.unregisterReceiver(mReceiver);
            mStartedWith = null;
        }
    }

    private static NetworkType typeOf(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.TypeNone;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkType.TypeWifi : NetworkType.TypeMobile;
    }
}
