/*
 * Builds the object graph behind ProDataComponent: a Builder supplies a DataClientModule or a
 * default one, and initialize wires one provider for each module method. The five leaf providers
 * (log, converter, interceptor, error handler and client) each wrap a module factory in a
 * ScopedProvider, so each value is created once per component and then reused. The two API
 * providers take those same scoped providers as inputs, so AuthorityApi and LiveApi share one
 * Client, one Converter and so on. inject passes both API providers to BaseManager's members
 * injector, which fills a manager's fields.
 */
package com.nd.ele.android.live.data.inject.component;

import com.nd.ele.android.live.data.inject.module.DataClientModule;
import com.nd.ele.android.live.data.inject.module.DataClientModule_ProvideAuthorityApiFactory;
import com.nd.ele.android.live.data.inject.module.DataClientModule_ProvideClientFactory;
import com.nd.ele.android.live.data.inject.module.DataClientModule_ProvideConverterFactory;
import com.nd.ele.android.live.data.inject.module.DataClientModule_ProvideErrorHandlerFactory;
import com.nd.ele.android.live.data.inject.module.DataClientModule_ProvideLiveApiFactory;
import com.nd.ele.android.live.data.inject.module.DataClientModule_ProvideRequestInterceptorFactory;
import com.nd.ele.android.live.data.inject.module.DataClientModule_ProviderLogFactory;
import com.nd.ele.android.live.data.service.api.AuthorityApi;
import com.nd.ele.android.live.data.service.api.LiveApi;
import com.nd.ele.android.live.data.service.manager.BaseManager;
import com.nd.ele.android.live.data.service.manager.BaseManager_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

import retrofit.ErrorHandler;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.client.Client;
import retrofit.converter.Converter;

public final class DaggerProDataComponent implements ProDataComponent {
  private Provider<AuthorityApi> provideAuthorityApiProvider;

  private Provider<LiveApi> provideLiveApiProvider;

  private MembersInjector<BaseManager> baseManagerMembersInjector;

  private Provider<RestAdapter.Log> providerLogProvider;

  private Provider<Converter> provideConverterProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<ErrorHandler> provideErrorHandlerProvider;

  private Provider<Client> provideClientProvider;

  private DaggerProDataComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build(), which falls back to a default DataClientModule.
   */
  public static ProDataComponent create() {
    return builder().build();
  }

  /**
   * Leaf providers must be assigned before the API providers, because the API factories capture
   * the current field values; a later assignment would pass nulls and make get fail.
   */
  private void initialize(final Builder builder) {

    // ScopedProvider caches the first value from the wrapped factory, so each later get returns
    // that same instance for the life of this component.
    this.providerLogProvider = ScopedProvider.create(DataClientModule_ProviderLogFactory.create(builder.dataClientModule));

    this.provideConverterProvider = ScopedProvider.create(DataClientModule_ProvideConverterFactory.create(builder.dataClientModule));

    this.provideRequestInterceptorProvider =
        ScopedProvider.create(DataClientModule_ProvideRequestInterceptorFactory.create(builder.dataClientModule));

    this.provideErrorHandlerProvider = ScopedProvider.create(DataClientModule_ProvideErrorHandlerFactory.create(builder.dataClientModule));

    this.provideClientProvider = ScopedProvider.create(DataClientModule_ProvideClientFactory.create(builder.dataClientModule));

    this.provideAuthorityApiProvider =
        ScopedProvider.create(DataClientModule_ProvideAuthorityApiFactory.create(builder.dataClientModule,
            providerLogProvider,
            provideConverterProvider,
            provideRequestInterceptorProvider,
            provideErrorHandlerProvider,
            provideClientProvider));

    this.provideLiveApiProvider =
        ScopedProvider.create(DataClientModule_ProvideLiveApiFactory.create(builder.dataClientModule,
            providerLogProvider,
            provideConverterProvider,
            provideRequestInterceptorProvider,
            provideErrorHandlerProvider,
            provideClientProvider));

    // The members injector receives the scoped API providers, so every BaseManager injected by
    // this component gets the same AuthorityApi and LiveApi instances.
    this.baseManagerMembersInjector = BaseManager_MembersInjector.create(provideAuthorityApiProvider, provideLiveApiProvider);
  }

  @Override
  public void inject(BaseManager manager) {
    // Fills fields of a manager that already exists; the manager itself is not created here.
    baseManagerMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private DataClientModule dataClientModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    /**
     * A missing module is replaced by a default DataClientModule, so build needs no prior
     * configuration.
     */
    public ProDataComponent build() {
      if (dataClientModule == null) {
        this.dataClientModule = new DataClientModule();
      }
      return new DaggerProDataComponent(this);
    }

    /**
     * Rejects null at once instead of letting build fall back to the default, and returns this so
     * calls can be chained.
     */
    public Builder dataClientModule(DataClientModule dataClientModule) {
      if (dataClientModule == null) {
        throw new NullPointerException("dataClientModule");
      }
      this.dataClientModule = dataClientModule;
      return this;
    }
  }
}
