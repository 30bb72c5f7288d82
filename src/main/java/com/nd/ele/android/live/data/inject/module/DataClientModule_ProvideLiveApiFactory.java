/*
 * Produces the LiveApi the same way the authority factory does, but calls provideLiveApi, which
 * targets the live gateway URL. On each get it reads one value from each of five providers and
 * hands them to the module; caching is left to the ScopedProvider the component wraps around it.
 * Because the five providers are the component's shared scoped ones, LiveApi and AuthorityApi use
 * one client, converter, interceptor, error handler and log.
 */
package com.nd.ele.android.live.data.inject.module;

import com.nd.ele.android.live.data.service.api.LiveApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideLiveApiFactory implements Factory<LiveApi> {
  private final DataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;

  /**
   * Providers are stored here, not resolved; nothing is built until get, so initialize only needs
   * the provider fields to be non-null when it creates this factory.
   */
  public DataClientModule_ProvideLiveApiFactory(DataClientModule module,
                                                Provider<RestAdapter.Log> logProvider,
                                                Provider<Converter> converterProvider,
                                                Provider<RequestInterceptor> interceptorProvider,
                                                Provider<ErrorHandler> errorHandlerProvider,
                                                Provider<Client> clientProvider) {
    assert module != null;
    this.module = module;
    assert logProvider != null;
    this.logProvider = logProvider;
    assert converterProvider != null;
    this.converterProvider = converterProvider;
    assert interceptorProvider != null;
    this.interceptorProvider = interceptorProvider;
    assert errorHandlerProvider != null;
    this.errorHandlerProvider = errorHandlerProvider;
    assert clientProvider != null;
    this.clientProvider = clientProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public LiveApi get() {
      // Provider order must match the parameter order of provideLiveApi: log, converter,
      // interceptor, error handler, client; since the types differ, a swap would not compile.
      LiveApi provided = module.provideLiveApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
      // Rejects null because the binding is not marked @Nullable.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return provided;
  }

  public static Factory<LiveApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
    return new DataClientModule_ProvideLiveApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
