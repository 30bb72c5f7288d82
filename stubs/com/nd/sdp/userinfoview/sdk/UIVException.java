// Stand-in for the maker's user-info-view SDK: a request that cannot be served.
package com.nd.sdp.userinfoview.sdk;

public class UIVException extends RuntimeException {

    public UIVException(String message) {
        super(message);
    }
}
