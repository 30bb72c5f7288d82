/*
 * Declares what the group views' single-scoped injector hands out: the group view manager, plus
 * field injection for the manager, its request class and the data source observer.
 */
package com.nd.sdp.userinfoview.group.di;

import com.nd.sdp.userinfoview.group.IGroupViewManager;
import com.nd.sdp.userinfoview.group.internal.DataSourceUpdateObserver;
import com.nd.sdp.userinfoview.group.internal.GroupViewManager;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The group views' injector.
 */
@Singleton
@Component(modules = {UserInfoGroupModule.class, GroupViewManager.Module.class})
public interface UserInfoGroupCmp {

    IGroupViewManager manager();

    void inject(GroupViewManager groupViewManager);

    void inject(GroupViewManager.MyRequest myRequest);

    void inject(DataSourceUpdateObserver dataSourceUpdateObserver);
}
