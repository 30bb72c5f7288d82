/*
 * Adapts DataClientModule.provideErrorHandler to Dagger's Factory; each get calls the module
 * again, and the component's ScopedProvider turns the handler into one shared instance.
 */
package com.nd.ele.android.live.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import retrofit.ErrorHandler;

public final class DataClientModule_ProvideErrorHandlerFactory implements Factory<ErrorHandler> {
  private final DataClientModule module;

  public DataClientModule_ProvideErrorHandlerFactory(DataClientModule module) {
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public ErrorHandler get() {
      ErrorHandler provided = module.provideErrorHandler();
      // A null handler fails here with a NullPointerException before it can reach
      // RestAdapter.Builder.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return provided;
  }

  public static Factory<ErrorHandler> create(DataClientModule module) {
    return new DataClientModule_ProvideErrorHandlerFactory(module);
  }
}
