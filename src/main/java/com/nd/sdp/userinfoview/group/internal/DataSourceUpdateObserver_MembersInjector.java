/*
 * Fills the three injected fields of DataSourceUpdateObserver from dagger Providers. create and
 * the constructor store the providers. injectMembers then calls get on each provider once per call
 * and assigns the results to the instance. The static inject methods set one field each from a
 * given provider, without the null check on the instance that injectMembers makes.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class DataSourceUpdateObserver_MembersInjector
    implements MembersInjector<DataSourceUpdateObserver> {
  private final Provider<IViewManagerG> mViewManagerGProvider;

  private final Provider<IUserInfoViewManager> mViewManagerProvider;

  private final Provider<INameCache> iNameCacheProvider;

  public DataSourceUpdateObserver_MembersInjector(
      Provider<IViewManagerG> mViewManagerGProvider,
      Provider<IUserInfoViewManager> mViewManagerProvider,
      Provider<INameCache> iNameCacheProvider) {  
    // These asserts are checked only when Java assertions are enabled at runtime. Otherwise a null
    // provider is stored and fails at its first get.
    assert mViewManagerGProvider != null;
    this.mViewManagerGProvider = mViewManagerGProvider;
    assert mViewManagerProvider != null;
    this.mViewManagerProvider = mViewManagerProvider;
    assert iNameCacheProvider != null;
    this.iNameCacheProvider = iNameCacheProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  public static MembersInjector<DataSourceUpdateObserver> create(
      Provider<IViewManagerG> mViewManagerGProvider,
      Provider<IUserInfoViewManager> mViewManagerProvider,
      Provider<INameCache> iNameCacheProvider) {  
      return new DataSourceUpdateObserver_MembersInjector(mViewManagerGProvider, mViewManagerProvider, iNameCacheProvider);
  }

  @Override
  public void injectMembers(DataSourceUpdateObserver instance) {  
    // A null instance fails here with a clear message instead of at the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether objects are shared between injected instances
    // depends on each provider's scope.
    instance.mViewManagerG = mViewManagerGProvider.get();
    instance.mViewManager = mViewManagerProvider.get();
    instance.iNameCache = iNameCacheProvider.get();
  }

  public static void injectMViewManagerG(DataSourceUpdateObserver instance, Provider<IViewManagerG> mViewManagerGProvider) {
    instance.mViewManagerG = mViewManagerGProvider.get();
  }

  public static void injectMViewManager(DataSourceUpdateObserver instance, Provider<IUserInfoViewManager> mViewManagerProvider) {
    instance.mViewManager = mViewManagerProvider.get();
  }

  public static void injectINameCache(DataSourceUpdateObserver instance, Provider<INameCache> iNameCacheProvider) {
    instance.iNameCache = iNameCacheProvider.get();
  }
}
