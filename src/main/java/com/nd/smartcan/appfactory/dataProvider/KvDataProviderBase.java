package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The base of a key-value data provider: keeps the observers of each key and tells them of a
 * key's new value through notifyChange. A subclass names itself and answers getString; it names
 * no filter unless it overrides getFilter.
 */
public abstract class KvDataProviderBase implements IKvDataProvider {

    private final Map<String, List<IKvDataObserver>> mObservers = new LinkedHashMap<String, List<IKvDataObserver>>();

    @Override
    public List<String> getFilter() {
        // A new empty list on each call, so a caller that adds to it changes nothing here.
        return new ArrayList<String>();
    }

    @Override
    public void addObserver(String key, IKvDataObserver observer) {
        synchronized (mObservers) {
            List<IKvDataObserver> observers = mObservers.get(key);
            if (observers == null) {
                observers = new ArrayList<IKvDataObserver>();
                mObservers.put(key, observers);
            }
            // An observer is held once per key, so adding it again does nothing.
            if (!observers.contains(observer)) {
                observers.add(observer);
            }
        }
    }

    @Override
    public void removeObserver(IKvDataObserver observer) {
        synchronized (mObservers) {
            for (List<IKvDataObserver> observers : mObservers.values()) {
                // Lists left empty stay in the map.
                observers.remove(observer);
            }
        }
    }

    /** Tells each observer of the key, on this thread, of its new value. */
    public void notifyChange(String key, String value) {
        List<IKvDataObserver> observers;
        synchronized (mObservers) {
            List<IKvDataObserver> ofKey = mObservers.get(key);
            // Copied under the lock and called outside it. An observer may then add or remove
            // observers from onChange without a ConcurrentModificationException, and no lock is
            // held during the callbacks.
            observers = ofKey == null ? new ArrayList<IKvDataObserver>() : new ArrayList<IKvDataObserver>(ofKey);
        }
        for (IKvDataObserver observer : observers) {
            observer.onChange(this, key, value);
        }
    }
}
