/*
 * Adapts DataClientModule.provideClient to Dagger's Factory interface and creates a new client on
 * each get; the single shared instance comes from the ScopedProvider wrapper in the component.
 */
package com.nd.ele.android.live.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.client.Client;

public final class DataClientModule_ProvideClientFactory implements Factory<Client> {
  private final DataClientModule module;

  public DataClientModule_ProvideClientFactory(DataClientModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Client get() {
      Client provided = module.provideClient();
      // Throws instead of passing a null client on, since the binding is not declared @Nullable.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return provided;
  }

  public static Factory<Client> create(DataClientModule module) {
    return new DataClientModule_ProvideClientFactory(module);
  }
}
