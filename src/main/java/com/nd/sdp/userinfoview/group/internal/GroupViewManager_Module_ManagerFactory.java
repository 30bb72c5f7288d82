/*
 * Wraps GroupViewManager.Module so that each get calls module.manager() again and returns its
 * result, refusing null.
 */
package com.nd.sdp.userinfoview.group.internal;

import com.nd.sdp.userinfoview.group.IGroupViewManager;

import dagger.internal.Factory;

/**
 * Provides the group view manager from GroupViewManager.Module (in the form Dagger gives).
 */
public final class GroupViewManager_Module_ManagerFactory implements Factory<IGroupViewManager> {
  private final GroupViewManager.Module module;

  public GroupViewManager_Module_ManagerFactory(GroupViewManager.Module module) {
    this.module = module;
  }

  @Override
  public IGroupViewManager get() {
    IGroupViewManager provided = module.manager();
    // manager() is treated as never returning null, so a null from it fails here rather than
    // reaching callers.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<IGroupViewManager> create(GroupViewManager.Module module) {
    return new GroupViewManager_Module_ManagerFactory(module);
  }
}
