// Stand-in for the Weibo SDK's sign-in error: its code and message.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {

    private final String mErrorCode;
    private final String mErrorMessage;

    public WbConnectErrorMessage(String errorCode, String errorMessage) {
        mErrorCode = errorCode;
        mErrorMessage = errorMessage;
    }

    public String getErrorCode() {
        return mErrorCode;
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }
}
