package com.nd.android.sdp.userfeedback.di.module;

import com.nd.ent.error.IError;
import com.nd.smartcan.frame.exception.DaoException;

import dagger.Provides;

/**
 * What the feedback screens are given: the wording of errors (a server's message when it sent one).
 */
@dagger.Module
public class UserFeedbackModule {

    static final class ErrorHint implements IError {

        @Override
        public String getErrorHint(Throwable throwable) {
            if (throwable instanceof DaoException && ((DaoException) throwable).getExtraErrorInfo() != null) {
                return ((DaoException) throwable).getExtraErrorInfo().getMessage();
            }
            return throwable.getMessage();
        }
    }

    @Provides
    public IError error() {
        return new ErrorHint();
    }
}
