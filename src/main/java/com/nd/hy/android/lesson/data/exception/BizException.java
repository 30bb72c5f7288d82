/*
 * Unchecked error that keeps its own message, plus an optional server code or Retrofit error kind,
 * and returns that message from getMessage.
 */
package com.nd.hy.android.lesson.data.exception;

import retrofit.RetrofitError;

/**
 * 业务异常
 */
@SuppressWarnings("ThrowableResultOfMethodCallIgnored")
public class BizException extends RuntimeException {

    private static final String DEFAULT_MESSAGE = "error, please try again";
    private String code;
    private String message;
    private RetrofitError.Kind errorKind;

    public BizException() {
    }

    public RetrofitError.Kind getErrorKind() {
        return errorKind;
    }

    public BizException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
        this.message = detailMessage;
    }

    public BizException(String detailMessage) {
        super(detailMessage);
        this.message = detailMessage;
    }

    /**
     * The message field stays null here, so getMessage returns null even when the cause has text.
     */
    public BizException(Throwable throwable) {
        super(throwable);
    }

    public BizException(String code, String message) {
        this.code = code;
        // A null message becomes DEFAULT_MESSAGE only in this constructor and the one below; the
        // other constructors store what they are given.
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public BizException(RetrofitError.Kind errorKind, String message) {
        this.errorKind = errorKind;
        this.message = message == null ? DEFAULT_MESSAGE : message;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
