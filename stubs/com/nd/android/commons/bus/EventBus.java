// Stand-in for the maker's app-wide event bus (com.nd.android.commons): an event posted by name
// goes to each receiver registered for that name, on the main thread.
package com.nd.android.commons.bus;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventBus {

    /** Takes the events of the names it is registered for. */
    public interface Receiver {
        void onEvent(String name, Object data);
    }

    private static final Map<String, List<Receiver>> sReceivers = new HashMap<>();

    private EventBus() {
    }

    public static synchronized void register(String name, Receiver receiver) {
        List<Receiver> receivers = sReceivers.get(name);
        if (receivers == null) {
            receivers = new ArrayList<>();
            sReceivers.put(name, receivers);
        }
        receivers.add(receiver);
    }

    public static synchronized void unregister(String name, Receiver receiver) {
        List<Receiver> receivers = sReceivers.get(name);
        if (receivers != null) {
            receivers.remove(receiver);
        }
    }

    public static void postEvent(String name) {
        postEvent(name, null);
    }

    public static void postEvent(final String name, final Object data) {
        final List<Receiver> receivers;
        synchronized (EventBus.class) {
            List<Receiver> registered = sReceivers.get(name);
            if (registered == null) {
                return;
            }
            receivers = new ArrayList<>(registered);
        }
        Runnable deliver = () -> {
            for (Receiver receiver : receivers) {
                receiver.onEvent(name, data);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver.run();
        } else {
            new Handler(Looper.getMainLooper()).post(deliver);
        }
    }
}
