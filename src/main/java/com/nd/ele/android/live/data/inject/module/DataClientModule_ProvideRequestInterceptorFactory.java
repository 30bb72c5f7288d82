/*
 * Dagger factory that asks DataClientModule for the RequestInterceptor each time get() is called
 * and refuses a null result.
 */
package com.nd.ele.android.live.data.inject.module;

import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;
import retrofit.RequestInterceptor;

/**
 * Factory for the request interceptor shared by both APIs.
 */
public final class DataClientModule_ProvideRequestInterceptorFactory implements Factory<RequestInterceptor> {
  private final DataClientModule module;

  public DataClientModule_ProvideRequestInterceptorFactory(DataClientModule module) {
    // Checked only when assertions are enabled; otherwise a null module shows up as a
    // NullPointerException on the first get().
    assert module != null;
    this.module = module;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public RequestInterceptor get() {
      RequestInterceptor provided = module.provideRequestInterceptor();
      // A null interceptor fails here with a message naming the rule, instead of being handed on
      // to the code that asked for it.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return provided;
  }

  public static Factory<RequestInterceptor> create(DataClientModule module) {
    return new DataClientModule_ProvideRequestInterceptorFactory(module);
  }
}
