/*
 * Adapts DataLayerModule.provideLiveService to the Factory interface; every get invokes the module
 * again and so returns a new LiveManager unless the caller caches it.
 */
package com.nd.ele.android.live.inject.module;

import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

public final class DataLayerModule_ProvideLiveServiceFactory
    implements Factory<DataLayer.LiveService> {
  private final DataLayerModule module;

  public DataLayerModule_ProvideLiveServiceFactory(DataLayerModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public DataLayer.LiveService get() {
    DataLayer.LiveService provided = module.provideLiveService();
    // A null result is rejected with NullPointerException because the binding is not declared
    // @Nullable.
    if (provided == null) {
      throw new NullPointerException(
          "Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<DataLayer.LiveService> create(DataLayerModule module) {
    return new DataLayerModule_ProvideLiveServiceFactory(module);
  }
}
