package com.nd.social3.org;

/**
 * An org request that cannot be answered.
 */
public class OrgException extends Exception {

    /**
     * The implementation wraps database errors by their text only, with no cause.
     */
    public OrgException(String message) {
        super(message);
    }
}
