// Stand-in for the maker's video player SDK: why playing failed.
package com.nd.sdp.ele.android.video.engine.model;

public class ErrorInfo {

    private final String mMessage;

    public ErrorInfo(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
