/*
 * Argument checks: checkNotNull throws NullPointerException with the given message on null, else
 * returns the reference for use inline.
 */
package com.nd.sdp.android.common.ui.gallery.pagerloader.utils;

public final class Preconditions {

    private Preconditions() {
    }

    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        return reference;
    }
}
