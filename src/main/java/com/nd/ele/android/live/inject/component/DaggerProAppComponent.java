/*
 * Wires DataLayerModule into the three inject methods of AppComponent. The builder supplies a
 * module. initialize then wraps each module factory in a ScopedProvider, so the authority service,
 * live service and DataLayer are each created once per component, on first use. The member
 * injectors all receive the shared DataLayer provider, so every inject call on one component works
 * from the same DataLayer. A second component made with create gets its own.
 */
package com.nd.ele.android.live.inject.component;

import com.nd.ele.android.live.data.service.DataLayer;
import com.nd.ele.android.live.inject.module.DataLayerModule;
import com.nd.ele.android.live.inject.module.DataLayerModule_ProvideAuthorityServiceFactory;
import com.nd.ele.android.live.inject.module.DataLayerModule_ProvideDataLayerFactory;
import com.nd.ele.android.live.inject.module.DataLayerModule_ProvideLiveServiceFactory;
import com.nd.ele.android.live.util.LiveProviderConfigManager;
import com.nd.ele.android.live.util.LiveProviderConfigManager_MembersInjector;
import com.nd.ele.android.live.view.base.BaseLiveActivity;
import com.nd.ele.android.live.view.base.BaseLiveActivity_MembersInjector;
import com.nd.ele.android.live.view.base.BaseLiveFragment;
import com.nd.ele.android.live.view.base.BaseLiveFragment_MembersInjector;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerProAppComponent implements ProAppComponent {
  private Provider<DataLayer.AuthorityService> provideAuthorityServiceProvider;
  private Provider<DataLayer.LiveService> provideLiveServiceProvider;
  private Provider<DataLayer> provideDataLayerProvider;
  private MembersInjector<BaseLiveActivity> baseLiveActivityMembersInjector;
  private MembersInjector<BaseLiveFragment> baseLiveFragmentMembersInjector;
  private MembersInjector<LiveProviderConfigManager> liveProviderConfigManagerMembersInjector;

  private DaggerProAppComponent(Builder builder) {
    // Assertions run only when enabled on the JVM; otherwise a null builder fails inside
    // initialize instead.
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
   * Same as builder().build(), so it always uses a fresh default DataLayerModule.
   */
  public static ProAppComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The two service providers must exist before the DataLayer factory below, which captures
    // them. ScopedProvider caches the first instance it returns, making each @Singleton binding
    // one object per component.
    this.provideAuthorityServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideAuthorityServiceFactory.create(builder.dataLayerModule));
    this.provideLiveServiceProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideLiveServiceFactory.create(builder.dataLayerModule));
    this.provideDataLayerProvider =
        ScopedProvider.create(
            DataLayerModule_ProvideDataLayerFactory.create(
                builder.dataLayerModule,
                provideAuthorityServiceProvider,
                provideLiveServiceProvider));
    // The noOp argument means nothing is injected for supertypes; only the DataLayer provider is
    // handed on.
    this.baseLiveActivityMembersInjector =
        BaseLiveActivity_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);
    this.baseLiveFragmentMembersInjector =
        BaseLiveFragment_MembersInjector.create(
            MembersInjectors.noOp(), provideDataLayerProvider);
    this.liveProviderConfigManagerMembersInjector =
        LiveProviderConfigManager_MembersInjector.create(provideDataLayerProvider);
  }

  @Override
  public void inject(BaseLiveActivity baseActivity) {
    // Delegates to the injector built in initialize; since the provider is scoped, every target
    // receives the same DataLayer.
    baseLiveActivityMembersInjector.injectMembers(baseActivity);
  }

  @Override
  public void inject(BaseLiveFragment baseFragment) {
    baseLiveFragmentMembersInjector.injectMembers(baseFragment);
  }

  @Override
  public void inject(LiveProviderConfigManager manager) {
    liveProviderConfigManagerMembersInjector.injectMembers(manager);
  }

  public static final class Builder {
    private DataLayerModule dataLayerModule;

    private Builder() {
      if (Boolean.FALSE) {
        System.out.println(Hack.class);
      }
    }

    public ProAppComponent build() {
      // Falls back to a new DataLayerModule when none was set, so the factories never receive a
      // null module.
      if (dataLayerModule == null) {
        this.dataLayerModule = new DataLayerModule();
      }
      return new DaggerProAppComponent(this);
    }

    public Builder dataLayerModule(DataLayerModule dataLayerModule) {
      // Rejects null at once, with the parameter name as message, rather than failing later inside
      // a factory.
      if (dataLayerModule == null) {
        throw new NullPointerException("dataLayerModule");
      }
      this.dataLayerModule = dataLayerModule;
      return this;
    }
  }
}
