// Stand-in for the smartcan REST layer's status: an HTTP status code, or one of the client-side
// codes below for a request that got no answer.
package com.nd.smartcan.core.restful;

public class Status {

    public static final Status CONNECTOR_ERROR_UNKNOWN = new Status(1000);
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED = new Status(1001);
    public static final Status CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT = new Status(1002);
    public static final Status CUSTOMIZE_CANCLE_BY_INTERCEPTOR = new Status(1003);

    private final int mCode;

    public Status(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }

    @Override
    public String toString() {
        return String.valueOf(mCode);
    }
}
