// Stand-in for the maker's ele view base library: keeps each component's "ready" step (its lazy
// initialisation), run the first time a page of that component asks for it.
package com.nd.ele.android.view.base.lazy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;

public final class LazyInitManager {

    private static final Map<String, Observable<Boolean>> sReady = new HashMap<>();

    private LazyInitManager() {
    }

    public static synchronized void putReadyObservable(String key, Observable<Boolean> ready) {
        sReady.put(key, ready.cache());
    }

    /** The component's ready step; a component that registered none is ready at once. */
    public static synchronized Observable<Boolean> getReadyObservable(String key) {
        Observable<Boolean> ready = sReady.get(key);
        return ready != null ? ready : Observable.just(true);
    }
}
