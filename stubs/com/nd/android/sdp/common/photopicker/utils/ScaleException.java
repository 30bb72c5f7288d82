// Stand-in for the maker's photo picker library: an image that could not be scaled.
package com.nd.android.sdp.common.photopicker.utils;

public class ScaleException extends Exception {

    public ScaleException(String message) {
        super(message);
    }
}
