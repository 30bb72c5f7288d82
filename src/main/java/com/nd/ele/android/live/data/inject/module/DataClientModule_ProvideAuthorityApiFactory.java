/*
 * Produces the AuthorityApi by taking one value from each of five dependency providers and passing
 * them to DataClientModule.provideAuthorityApi. It does no caching of its own;
 * DaggerProDataComponent wraps it in a ScopedProvider, so get runs once. Its inputs are the
 * component's scoped providers, so this adapter shares its log, converter, interceptor, error
 * handler and client with LiveApi.
 */
package com.nd.ele.android.live.data.inject.module;

import com.nd.ele.android.live.data.service.api.AuthorityApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DataClientModule_ProvideAuthorityApiFactory implements Factory<AuthorityApi> {
  private final DataClientModule module;
  private final Provider<RestAdapter.Log> logProvider;
  private final Provider<Converter> converterProvider;
  private final Provider<RequestInterceptor> interceptorProvider;
  private final Provider<ErrorHandler> errorHandlerProvider;
  private final Provider<Client> clientProvider;

  /**
   * The null checks are asserts and run only when assertions are enabled; without them a null
   * provider shows up as a NullPointerException on the first get.
   */
  public DataClientModule_ProvideAuthorityApiFactory(DataClientModule module,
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
  public AuthorityApi get() {
      // Each call asks every provider in argument order before calling the module; with scoped
      // providers the values returned are cached instances.
      AuthorityApi provided = module.provideAuthorityApi(logProvider.get(), converterProvider.get(), interceptorProvider.get(), errorHandlerProvider.get(), clientProvider.get());
      // A null result is rejected because the binding is not marked @Nullable, so a silent null
      // becomes an immediate failure at the point where the value is provided.
      if (provided == null) {
        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
      return provided;
  }

  /**
   * Static entry used by the component; it does the same as calling the constructor.
   */
  public static Factory<AuthorityApi> create(DataClientModule module, Provider<RestAdapter.Log> logProvider, Provider<Converter> converterProvider, Provider<RequestInterceptor> interceptorProvider, Provider<ErrorHandler> errorHandlerProvider, Provider<Client> clientProvider) {
    return new DataClientModule_ProvideAuthorityApiFactory(module, logProvider, converterProvider, interceptorProvider, errorHandlerProvider, clientProvider);
  }
}
