package com.nd.smartcan.appfactory.dataProvider.outInterface;

import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;

/**
 * Told by a key-value data provider of a key's new value.
 */
public interface IKvDataObserver {

    /**
     * Called on the thread that called notifyChange.
     */
    void onChange(KvDataProviderBase provider, String key, String value);
}
