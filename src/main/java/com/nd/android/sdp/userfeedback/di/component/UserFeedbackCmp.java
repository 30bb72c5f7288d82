package com.nd.android.sdp.userfeedback.di.component;

import com.nd.android.sdp.userfeedback.di.module.UserFeedbackModule;
import com.nd.android.sdp.userfeedback.ui.activity.FeedbackBaseActivity;

import javax.inject.Singleton;

import dagger.Component;

/**
 * The feedback screens' injector.
 */
@Singleton
@Component(modules = UserFeedbackModule.class)
public interface UserFeedbackCmp {

    void inject(FeedbackBaseActivity activity);
}
