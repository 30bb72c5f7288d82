/*
 * A Dagger MembersInjector for BaseManager. It keeps one provider for each API and, on every
 * injection, assigns each field whatever its provider returns. The create method is a static
 * factory that does the same as the constructor.
 */
package com.nd.ele.android.live.data.service.manager;

import com.nd.ele.android.live.data.service.api.AuthorityApi;
import com.nd.ele.android.live.data.service.api.LiveApi;
import com.nd.sdp.imapp.fix.Hack;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseManager_MembersInjector implements MembersInjector<BaseManager> {
  private final Provider<AuthorityApi> mAuthorityApiProvider;
  private final Provider<LiveApi> mLiveApiProvider;

  public BaseManager_MembersInjector(
      Provider<AuthorityApi> mAuthorityApiProvider,
      Provider<LiveApi> mLiveApiProvider) {
    // These null checks run only when Java assertions are enabled. Otherwise a null provider fails
    // later, inside injectMembers.
    assert mAuthorityApiProvider != null;
    this.mAuthorityApiProvider = mAuthorityApiProvider;
    assert mLiveApiProvider != null;
    this.mLiveApiProvider = mLiveApiProvider;
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public void injectMembers(BaseManager instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call asks the providers again, so whether two managers share one API object depends on
    // the provider.
    instance.mAuthorityApi = mAuthorityApiProvider.get();
    instance.mLiveApi = mLiveApiProvider.get();
  }

  public static MembersInjector<BaseManager> create(
      Provider<AuthorityApi> mAuthorityApiProvider,
      Provider<LiveApi> mLiveApiProvider) {
    return new BaseManager_MembersInjector(mAuthorityApiProvider, mLiveApiProvider);
  }
}
