/*
 * Dagger member injector that fills LiveProviderConfigManager.mDataLayer from a DataLayer
 * provider. create builds one around a provider, and each injectMembers call asks the provider for
 * a DataLayer again.
 */
package com.nd.ele.android.live.util;

import com.nd.ele.android.live.data.service.DataLayer;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LiveProviderConfigManager_MembersInjector implements MembersInjector<LiveProviderConfigManager> {
    private final Provider<DataLayer> mDataLayerProvider;

    public LiveProviderConfigManager_MembersInjector(Provider<DataLayer> mDataLayerProvider) {
        // The assert only runs when assertions are enabled, so a null provider would otherwise
        // fail later in injectMembers.
        assert mDataLayerProvider != null;
        this.mDataLayerProvider = mDataLayerProvider;
    }

    @Override
    public void injectMembers(LiveProviderConfigManager instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.mDataLayer = (DataLayer)this.mDataLayerProvider.get();
        }
    }

    public static MembersInjector<LiveProviderConfigManager> create(Provider<DataLayer> mDataLayerProvider) {
        return new LiveProviderConfigManager_MembersInjector(mDataLayerProvider);
    }
}
