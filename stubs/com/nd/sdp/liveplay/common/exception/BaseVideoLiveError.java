// Stand-in for the maker's video live play kit: a player's failure.
package com.nd.sdp.liveplay.common.exception;

public class BaseVideoLiveError extends Exception {

    public BaseVideoLiveError(String message) {
        super(message);
    }
}
