/*
 * Builds the DataLayer by pulling one authority service and one live service from the given
 * providers and passing both to DataLayerModule.provideDataLayer. The factory holds the providers,
 * not their values, so the services are resolved again on each get. When the component passes
 * scoped providers, repeated calls see the same two services.
 */
package com.nd.ele.android.live.inject.module;

import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataLayerModule_ProvideDataLayerFactory implements Factory<DataLayer> {
  private final DataLayerModule module;
  private final Provider<DataLayer.AuthorityService> authorityServiceProvider;
  private final Provider<DataLayer.LiveService> liveServiceProvider;

  public DataLayerModule_ProvideDataLayerFactory(DataLayerModule module,
      Provider<DataLayer.AuthorityService> authorityServiceProvider, Provider<DataLayer.LiveService> liveServiceProvider) {
    assert module != null;
    this.module = module;
    assert authorityServiceProvider != null;
    this.authorityServiceProvider = authorityServiceProvider;
    assert liveServiceProvider != null;
    this.liveServiceProvider = liveServiceProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer get() {
    // Both services are fetched before the module method runs, so a failure in either provider
    // surfaces here before any DataLayer is built.
    DataLayer provided =
        module.provideDataLayer(
            authorityServiceProvider.get(), liveServiceProvider.get());
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer> create(
      DataLayerModule module,
      Provider<DataLayer.AuthorityService> authorityServiceProvider,
      Provider<DataLayer.LiveService> liveServiceProvider) {
    return new DataLayerModule_ProvideDataLayerFactory(
        module, authorityServiceProvider, liveServiceProvider);
  }
}
