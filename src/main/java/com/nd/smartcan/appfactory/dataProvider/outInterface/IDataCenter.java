package com.nd.smartcan.appfactory.dataProvider.outInterface;

import java.util.List;

/**
 * Where components register their key-value data providers and find each other's.
 */
public interface IDataCenter {

    /** Registers the provider under its name, replacing one of the same name. */
    void registerKvProvider(IKvDataProvider provider);

    /** The provider of that name; null when none is registered. */
    IKvDataProvider getKvProvider(String name);

    /** The providers that name the filter, in the order they were registered. */
    List<IKvDataProvider> queryKvProviderByFilter(String filter);
}
