/*
 * Holds one provider for each of GroupViewManager's four injected fields. On injectMembers it
 * fills each field of the given instance with the result of its provider's get. The fields are
 * assigned directly from this class, so they must stay non-private and GroupViewManager must stay
 * in this package.
 */
package com.nd.sdp.userinfoview.group.internal;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets GroupViewManager's injected fields from their providers (in the form Dagger gives).
 */
public final class GroupViewManager_MembersInjector implements MembersInjector<GroupViewManager> {
  private final Provider<Context> mContextProvider;

  private final Provider<ILog> mILogProvider;

  private final Provider<IGroupRequestFactory> mDefaultParamFactoryProvider;

  private final Provider<IViewManagerG> mIViewManagerGProvider;

  public GroupViewManager_MembersInjector(Provider<Context> mContextProvider, Provider<ILog> mILogProvider,
      Provider<IGroupRequestFactory> mDefaultParamFactoryProvider, Provider<IViewManagerG> mIViewManagerGProvider) {
    this.mContextProvider = mContextProvider;
    this.mILogProvider = mILogProvider;
    this.mDefaultParamFactoryProvider = mDefaultParamFactoryProvider;
    this.mIViewManagerGProvider = mIViewManagerGProvider;
  }

  /**
   * Builds the injector the same way as the constructor; each call gives a new injector over the
   * same providers.
   */
  public static MembersInjector<GroupViewManager> create(Provider<Context> mContextProvider,
      Provider<ILog> mILogProvider, Provider<IGroupRequestFactory> mDefaultParamFactoryProvider,
      Provider<IViewManagerG> mIViewManagerGProvider) {
    return new GroupViewManager_MembersInjector(mContextProvider, mILogProvider, mDefaultParamFactoryProvider,
        mIViewManagerGProvider);
  }

  @Override
  public void injectMembers(GroupViewManager instance) {
    // A null instance fails at once, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks every provider once, in declaration order; whether get hands back a new or a
    // shared object depends on the provider.
    instance.mContext = mContextProvider.get();
    instance.mILog = mILogProvider.get();
    instance.mDefaultParamFactory = mDefaultParamFactoryProvider.get();
    instance.mIViewManagerG = mIViewManagerGProvider.get();
  }
}
