package com.nd.android.sdp.userfeedback.di;

import com.nd.android.sdp.userfeedback.di.component.DaggerUserFeedbackCmp;
import com.nd.android.sdp.userfeedback.di.component.UserFeedbackCmp;

/**
 * Holds the feedback screens' injector, made on first use.
 */
public enum Dagger {
    instance;

    private UserFeedbackCmp mUserFeedbackCmp;

    public synchronized UserFeedbackCmp userFeedbackCmp() {
        if (mUserFeedbackCmp == null) {
            mUserFeedbackCmp = DaggerUserFeedbackCmp.create();
        }
        return mUserFeedbackCmp;
    }
}
