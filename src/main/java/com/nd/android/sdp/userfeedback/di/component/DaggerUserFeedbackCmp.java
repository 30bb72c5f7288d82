package com.nd.android.sdp.userfeedback.di.component;

import com.nd.android.sdp.userfeedback.di.module.UserFeedbackModule;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackBaseActivity;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackBaseActivity_MembersInjector;
import com.nd.ent.error.IError;

import dagger.MembersInjector;
import dagger.internal.Factory;

/**
 * UserFeedbackCmp wired by hand in the form Dagger gives (no annotation processor runs here).
 */
public final class DaggerUserFeedbackCmp implements UserFeedbackCmp {
  private final MembersInjector<FeedbackBaseActivity> feedbackBaseActivityMembersInjector;

  private DaggerUserFeedbackCmp(final UserFeedbackModule module) {
    this.feedbackBaseActivityMembersInjector = FeedbackBaseActivity_MembersInjector.create(new Factory<IError>() {
      @Override
      public IError get() {
        return module.error();
      }
    });
  }

  public static UserFeedbackCmp create() {
    return new DaggerUserFeedbackCmp(new UserFeedbackModule());
  }

  @Override
  public void inject(FeedbackBaseActivity activity) {
    feedbackBaseActivityMembersInjector.injectMembers(activity);
  }
}
