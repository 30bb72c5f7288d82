package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;

/**
 * A component's key-value data, registered in the data center under its name: getString answers
 * a key (a plain key or a JSON request), and observers of a key are told of its new values.
 */
public interface IKvDataProvider {

    /** The name that the provider is registered and found under. */
    String getProviderName();

    /** The filters that queryKvProviderByFilter finds the provider by. */
    List<String> getFilter();

    /** The value of the key; null when it is not known now (its observers may be told later). */
    String getString(String key);

    /**
     * Registers the observer for one key. removeObserver takes it off every key at once.
     */
    void addObserver(String key, IKvDataObserver observer);

    /** Removes the observer from every key. */
    void removeObserver(IKvDataObserver observer);
}
