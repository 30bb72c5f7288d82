// Stand-in for the UC SDK's third-party sign-in error: a bad parameter, by its code.
package com.nd.uc.thirdLogin.common;

public class ErrorParamException extends Exception {

    private final int mCode;

    public ErrorParamException(int code) {
        super("third-party sign-in parameter error " + code);
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
