/*
 * Adapts DataClientModule.providerLog to Dagger's Factory and calls the module on every get; the
 * component wraps it in a ScopedProvider so both APIs share one Log.
 */
package com.nd.ele.android.live.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.RestAdapter;

public final class DataClientModule_ProviderLogFactory implements Factory<RestAdapter.Log> {
  private final DataClientModule module;

  public DataClientModule_ProviderLogFactory(DataClientModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public RestAdapter.Log get() {
      RestAdapter.Log provided = module.providerLog();
      // A null Log is rejected here, before any RestAdapter receives it.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return provided;
  }

  public static Factory<RestAdapter.Log> create(DataClientModule module) {
    return new DataClientModule_ProviderLogFactory(module);
  }
}
