/*
 * Keeps key-value data providers in one insertion-ordered map keyed by provider name. Every access
 * locks that map, so providers can be registered, looked up and queried from different threads.
 */
package com.nd.smartcan.appfactory.dataProvider;

import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The data center: the key-value data providers registered by name.
 */
public class DataCenter implements IDataCenter {

    private final Map<String, IKvDataProvider> mKvProviders = new LinkedHashMap<String, IKvDataProvider>();

    @Override
    public void registerKvProvider(IKvDataProvider provider) {
        synchronized (mKvProviders) {
            // Removing before putting moves a re-registered name to the end. A plain put would
            // keep the old slot, so after registering A, B and then A again, filter queries return
            // B before A.
            mKvProviders.remove(provider.getProviderName());
            mKvProviders.put(provider.getProviderName(), provider);
        }
    }

    @Override
    public IKvDataProvider getKvProvider(String name) {
        synchronized (mKvProviders) {
            return mKvProviders.get(name);
        }
    }

    @Override
    public List<IKvDataProvider> queryKvProviderByFilter(String filter) {
        List<IKvDataProvider> found = new ArrayList<IKvDataProvider>();
        synchronized (mKvProviders) {
            for (IKvDataProvider provider : mKvProviders.values()) {
                // A provider whose getFilter returns null is skipped rather than failing the
                // query.
                List<String> filters = provider.getFilter();
                if (filters != null && filters.contains(filter)) {
                    found.add(provider);
                }
            }
        }
        return found;
    }
}
