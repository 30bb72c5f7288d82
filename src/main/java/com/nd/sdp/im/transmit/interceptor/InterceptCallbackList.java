package com.nd.sdp.im.transmit.interceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * The callbacks of the open interception dialogs, by id: a callback can't travel in an Intent.
 */
final class InterceptCallbackList {

    /**
     * Static, so a callback outlives the dialog's activity. An id that is never removed keeps its
     * callback alive.
     */
    private static final Map<Integer, IInterceptorCallback> sCallbacks = new HashMap<Integer, IInterceptorCallback>();

    private InterceptCallbackList() {
    }

    static synchronized void add(int id, IInterceptorCallback callback) {
        // An id that is already present has its callback replaced.
        sCallbacks.put(id, callback);
    }

    /** The callback of the id; null when there is none. */
    static synchronized IInterceptorCallback get(int id) {
        return sCallbacks.get(id);
    }

    static synchronized void remove(int id) {
        sCallbacks.remove(id);
    }
}
