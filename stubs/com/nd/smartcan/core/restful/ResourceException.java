// Stand-in for the smartcan REST layer's resource error: a request or a conversion of its data
// failed; it carries the status.
package com.nd.smartcan.core.restful;

public class ResourceException extends Exception {

    private final Status mStatus;

    public ResourceException(int code, String message, Throwable cause) {
        super(message, cause);
        mStatus = new Status(code);
    }

    public Status getStatus() {
        return mStatus;
    }
}
