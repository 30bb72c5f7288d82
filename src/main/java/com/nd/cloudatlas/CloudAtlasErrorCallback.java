package com.nd.cloudatlas;

/**
 * Told of the SDK's own errors (their codes, as text).
 */
public interface CloudAtlasErrorCallback {

    /**
     * s is the error's code, as text.
     */
    void reportInnerError(String s);
}
