/*
 * Turns every Retrofit failure into a BizException. Network and conversion failures get a
 * localized message from string resources; all other kinds carry the server's error code and
 * message when the response body parses as an ErrorEntry.
 */
package com.nd.hy.android.lesson.data.common;

import com.nd.app.factory.leadership.R;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.lesson.data.exception.BizException;
import com.nd.hy.android.lesson.data.model.ErrorEntry;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;

/**
 * Retrofit 异常处理器
 */
public class RetrofitErrorHandler implements ErrorHandler {

    @Override
    public Throwable handleError(RetrofitError cause) {
        Throwable exception;
        switch (cause.getKind()) {
            case NETWORK:
                // Resolving the text needs the application context from AppContextUtil to be
                // available at the moment the error is handled.
                exception = new BizException(RetrofitError.Kind.NETWORK,
                        AppContextUtil.getContext().getString(R.string.ele_lesson_net_error_tips));
                break;
            case CONVERSION:
                exception = new BizException(RetrofitError.Kind.CONVERSION,
                        AppContextUtil.getContext().getString(R.string.ele_lesson_data_error_tips));
                break;
            // Covers HTTP and unexpected failures; if reading the body as ErrorEntry throws,
            // errorEntry stays null and the result falls back to Retrofit's own message.
            default:
                ErrorEntry errorEntry = null;
                try {
                    errorEntry = (ErrorEntry) cause.getBodyAs(ErrorEntry.class);
                } catch (Exception e1) {
                    e1.printStackTrace();
                }

                exception = errorEntry == null ? new BizException(cause.getMessage()) :
                        new BizException(errorEntry.getCode(), errorEntry.getMessage());
                break;
        }

        return exception;
    }
}
