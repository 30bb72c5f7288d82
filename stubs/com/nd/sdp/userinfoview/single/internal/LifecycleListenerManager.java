// Stand-in for the maker's single user-info-view library: the lifecycle listeners of the views, by
// the context (screen) they are shown in.
package com.nd.sdp.userinfoview.single.internal;

import android.content.Context;

import com.nd.ent.lifecycle.manager.LifecycleListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LifecycleListenerManager {

    private static final LifecycleListenerManager sInstance = new LifecycleListenerManager();

    private final Map<Context, List<LifecycleListener>> mListeners = new LinkedHashMap<>();

    public static LifecycleListenerManager get() {
        return sInstance;
    }

    /** The context's listeners; null when it has none. */
    public synchronized List<LifecycleListener> getLifecycleListener(Context context) {
        List<LifecycleListener> listeners = mListeners.get(context);
        return listeners == null ? null : new ArrayList<>(listeners);
    }

    public synchronized void addLifecycleListener(Context context, LifecycleListener listener) {
        List<LifecycleListener> listeners = mListeners.get(context);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mListeners.put(context, listeners);
        }
        listeners.add(listener);
    }

    public synchronized void removeLifecycleListener(LifecycleListener listener) {
        Iterator<List<LifecycleListener>> lists = mListeners.values().iterator();
        while (lists.hasNext()) {
            List<LifecycleListener> listeners = lists.next();
            listeners.remove(listener);
            if (listeners.isEmpty()) {
                lists.remove();
            }
        }
    }

    /** A copy of the listeners by context. */
    public synchronized Map<Context, List<LifecycleListener>> getLifecycleListenerMap() {
        Map<Context, List<LifecycleListener>> copy = new LinkedHashMap<>();
        for (Map.Entry<Context, List<LifecycleListener>> entry : mListeners.entrySet()) {
            copy.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        return copy;
    }
}
