/*
 * Implements UserInfoGroupCmp with one provider for each binding of UserInfoGroupModule and
 * GroupViewManager.Module. Each provider is wrapped in ScopedProvider, so its module method runs
 * at the first get() and the same object comes back after that for the life of this component. As
 * a result, ViewManagerG and DataSourceUpdateObserver share one name cache. The constructor
 * creates the providers but calls none of the module's methods. The two members injectors are
 * built over these providers and fill fields when an inject method is called.
 */
package com.nd.sdp.userinfoview.group.di;

import android.content.Context;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.group.IGroupRequestFactory;
import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.internal.DataSourceUpdateObserver;
import com.nd.sdp.userinfoview.group.internal.DataSourceUpdateObserver_MembersInjector;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager_MembersInjector;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager_Module_ManagerFactory;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.single.IUserInfoViewManager;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

/**
 * UserInfoGroupCmp wired by hand in the form Dagger gives (no annotation processor runs here): one
 * of each manager and cache, made when first asked for.
 */
public final class DaggerUserInfoGroupCmp implements UserInfoGroupCmp {
  private final Provider<Context> contextProvider;
  private final Provider<ILog> logProvider;
  private final Provider<IGroupRequestFactory> requestFactoryProvider;
  /**
   * Shared by viewManagerGProvider and by the observer's members injector, so the view manager and
   * the observer see one cache.
   */
  private final Provider<INameCache> nameCacheProvider;
  private final Provider<IViewManagerG> viewManagerGProvider;
  private final Provider<IUserInfoViewManager> viewManagerProvider;
  private final Provider<IGroupViewManager> managerProvider;
  private final MembersInjector<GroupViewManager> groupViewManagerMembersInjector;
  private final MembersInjector<DataSourceUpdateObserver> dataSourceUpdateObserverMembersInjector;

  private DaggerUserInfoGroupCmp(final UserInfoGroupModule module, GroupViewManager.Module managerModule) {
    this.contextProvider = ScopedProvider.create(new Factory<Context>() {
      @Override
      public Context get() {
        return module.context();
      }
    });
    this.logProvider = ScopedProvider.create(new Factory<ILog>() {
      @Override
      public ILog get() {
        return module.log();
      }
    });
    this.requestFactoryProvider = ScopedProvider.create(new Factory<IGroupRequestFactory>() {
      @Override
      public IGroupRequestFactory get() {
        return module.requestFactory();
      }
    });
    this.nameCacheProvider = ScopedProvider.create(new Factory<INameCache>() {
      @Override
      public INameCache get() {
        return module.nameCache();
      }
    });
    this.viewManagerGProvider = ScopedProvider.create(new Factory<IViewManagerG>() {
      @Override
      public IViewManagerG get() {
        // Reads the cached cache instead of calling module.nameCache() again, so ViewManagerG gets
        // the same NameCache that the observer is injected with.
        return module.viewManagerG(nameCacheProvider.get());
      }
    });
    this.viewManagerProvider = ScopedProvider.create(new Factory<IUserInfoViewManager>() {
      @Override
      public IUserInfoViewManager get() {
        return module.viewManager();
      }
    });
    // The manager binding comes from GroupViewManager.Module through its factory and is cached
    // like the others, so manager() returns one IGroupViewManager per component.
    this.managerProvider = ScopedProvider.create(GroupViewManager_Module_ManagerFactory.create(managerModule));
    // Gives GroupViewManager's injector the context, log, request factory and ViewManagerG
    // providers, in that order.
    this.groupViewManagerMembersInjector = GroupViewManager_MembersInjector.create(contextProvider, logProvider,
        requestFactoryProvider, viewManagerGProvider);
    this.dataSourceUpdateObserverMembersInjector = DataSourceUpdateObserver_MembersInjector.create(
        viewManagerGProvider, viewManagerProvider, nameCacheProvider);
  }

  /**
   * Each call makes a new component with its own caches; UserInfoGroupDagger calls this once and
   * keeps the result.
   */
  public static DaggerUserInfoGroupCmp create(Context context) {
    return new DaggerUserInfoGroupCmp(new UserInfoGroupModule(context), new GroupViewManager.Module());
  }

  @Override
  public IGroupViewManager manager() {
    return managerProvider.get();
  }

  @Override
  public void inject(GroupViewManager groupViewManager) {
    // Fills the injected fields of a manager created elsewhere; this has to run before the manager
    // uses those fields.
    groupViewManagerMembersInjector.injectMembers(groupViewManager);
  }

  @Override
  public void inject(GroupViewManager.MyRequest myRequest) {
    // MyRequest has no injected fields.
  }

  @Override
  public void inject(DataSourceUpdateObserver dataSourceUpdateObserver) {
    // Gives the observer the same ViewManagerG and name cache that the group view manager is
    // injected with.
    dataSourceUpdateObserverMembersInjector.injectMembers(dataSourceUpdateObserver);
  }
}
