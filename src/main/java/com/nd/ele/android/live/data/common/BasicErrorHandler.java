/*
 * Converts Retrofit request failures into the component's own exception types by failure kind.
 * Network errors become NetworkException; HTTP errors become ServerBizException when the body
 * parses as an ErrorEntry and ExpBizException otherwise; conversion errors and any other kind
 * become SysException with a localized message. Non-HTTP failures are written to the local log
 * first. Creating an instance also installs a stack-printing RxJava error handler if none is
 * registered yet.
 */
package com.nd.ele.android.live.data.common;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.leadership.R;
import com.nd.ele.android.live.data.exception.ExpBizException;
import com.nd.ele.android.live.data.exception.NetworkException;
import com.nd.ele.android.live.data.exception.ServerBizException;
import com.nd.ele.android.live.data.exception.SysException;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import retrofit.ErrorHandler;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.plugins.RxJavaErrorHandler;
import rx.plugins.RxJavaPlugins;

/**
 * 错误转换处理器
 */
public class BasicErrorHandler implements ErrorHandler {

    private static final String TAG = "BasicErrorHandler";

    public BasicErrorHandler() {
        super();

        // RxJava异常处理器
        if (RxJavaPlugins.getInstance().getErrorHandler() == null) {
            RxJavaPlugins.getInstance().registerErrorHandler(new RxJavaErrorHandler() {
                @Override
                public void handleError(Throwable e) {
                    e.printStackTrace();
                }
            });
        }
    }

    @Override
    public Throwable handleError(RetrofitError err) {

        // HTTP failures are not logged here; only network, conversion and unexpected failures
        // reach the local log with url, kind, message and body.
        if (err.getKind() != RetrofitError.Kind.HTTP) {
            printLocalLog(err);
        }

        Throwable e;
        switch (err.getKind()) {
            case NETWORK:
                e = new NetworkException(AppContextUtil.getString(R.string.ele_live_data_network_error));
                break;

            case HTTP:
                Response response = err.getResponse();
                Object errorEntryObj = null;
                if (response != null) {
                    try {
                        // getBodyAs can throw if the body cannot be read as an ErrorEntry; the
                        // exception is printed, errorEntryObj stays null, and the code falls
                        // through to ExpBizException.
                        errorEntryObj = err.getBodyAs(ErrorEntry.class);
                    } catch (RuntimeException ex) {
                        ThrowableExtension.printStackTrace(ex);
                    }
                    if (errorEntryObj != null && errorEntryObj instanceof ErrorEntry) {
                        ErrorEntry entry = (ErrorEntry) errorEntryObj;
                        String errorMsg = entry.getMessage();
                        // A message over 30 characters is replaced by the generic unknown-error
                        // text before wrapping: 31 characters are swapped out, 30 are kept, and
                        // null stays null.
                        if (errorMsg != null && errorMsg.length() > 30) {
                            entry.setMessage(AppContextUtil.getString(R.string.ele_live_data_unknown_error));
                        }
                        e = new ServerBizException(entry);
                    } else {
                        e = new ExpBizException(err.getMessage());
                    }
                } else {
                    e = new ExpBizException(err.getMessage());
                }
                break;
            case CONVERSION:
                e = new SysException(AppContextUtil.getString(R.string.ele_live_data_json_convert_error));
                break;
            default:
                e = new SysException(AppContextUtil.getString(R.string.ele_live_data_unknown_error));
                break;
        }

        return e;
    }

    private void printLocalLog(RetrofitError err) {
        StringBuilder strb = new StringBuilder();
        strb.append("action=");
        strb.append("handleError");
        strb.append("; url=");
        strb.append(err.getUrl());
        strb.append("; kind=");
        strb.append(err.getKind());
        strb.append("; msg=");
        strb.append(err.getMessage());

        if (err.getResponse() != null) {
            strb.append("; body=");
            strb.append(err.getResponse().getBody());
        }
        ELiveLog.iLocal(TAG, strb.toString());
    }
}
