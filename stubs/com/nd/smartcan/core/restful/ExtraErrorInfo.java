// Stand-in for the smartcan REST layer's error body: what a server says went wrong
// (code such as "POLL/NO_NETWORK", message, host, request id, server time, cause).
package com.nd.smartcan.core.restful;

public class ExtraErrorInfo {

    private final String mCode;
    private final String mMessage;
    private final String mHostId;
    private final String mRequestId;
    private final String mServerTime;
    private final String mCause;

    public ExtraErrorInfo(String code, String message, String hostId, String requestId, String serverTime,
                          String cause) {
        mCode = code;
        mMessage = message;
        mHostId = hostId;
        mRequestId = requestId;
        mServerTime = serverTime;
        mCause = cause;
    }

    public String getCode() {
        return mCode;
    }

    public String getMessage() {
        return mMessage;
    }

    @Override
    public String toString() {
        return mCode + ": " + mMessage + " (host " + mHostId + ", request " + mRequestId + ", at " + mServerTime
                + ", cause " + mCause + ")";
    }
}
