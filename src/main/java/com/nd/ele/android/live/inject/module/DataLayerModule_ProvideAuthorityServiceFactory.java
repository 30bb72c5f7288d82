/*
 * Adapts DataLayerModule.provideAuthorityService to the Factory interface. Each get calls the
 * module anew, so any sharing comes only from the ScopedProvider the component wraps around this
 * factory.
 */
package com.nd.ele.android.live.inject.module;

import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideAuthorityServiceFactory
    implements Factory<DataLayer.AuthorityService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideAuthorityServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.AuthorityService get() {
    DataLayer.AuthorityService provided = module.provideAuthorityService();
    // A null from the module becomes an immediate NullPointerException, since the binding is not
    // marked @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.AuthorityService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideAuthorityServiceFactory(module);
  }
}
