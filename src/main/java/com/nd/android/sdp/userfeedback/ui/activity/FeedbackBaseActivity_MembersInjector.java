package com.nd.android.sdp.userfeedback.ui.activity;

import com.nd.ent.error.IError;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets FeedbackBaseActivity's injected field from its provider (in the form Dagger gives).
 */
public final class FeedbackBaseActivity_MembersInjector implements MembersInjector<FeedbackBaseActivity> {
  private final Provider<IError> mIErrorProvider;

  public FeedbackBaseActivity_MembersInjector(Provider<IError> mIErrorProvider) {
    this.mIErrorProvider = mIErrorProvider;
  }

  public static MembersInjector<FeedbackBaseActivity> create(Provider<IError> mIErrorProvider) {
    return new FeedbackBaseActivity_MembersInjector(mIErrorProvider);
  }

  @Override
  public void injectMembers(FeedbackBaseActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.mIError = mIErrorProvider.get();
  }
}
