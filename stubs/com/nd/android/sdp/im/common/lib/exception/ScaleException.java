// Stand-in for the maker's IM common library: an image that could not be scaled.
package com.nd.android.sdp.im.common.lib.exception;

public class ScaleException extends Exception {

    public ScaleException(Throwable cause) {
        super(cause);
    }
}
