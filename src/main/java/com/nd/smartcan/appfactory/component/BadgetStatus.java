package com.nd.smartcan.appfactory.component;

import com.nd.smartcan.appfactory.keying.ProtocolConstant;

/**
 * The state of a page's badge on its tab, carried by the "handler_badget_change_event" event:
 * whether it shows, its kind and its text.
 */
public class BadgetStatus {

    /**
     * Until its setters run, a status is hidden and has a null type and a null message. The
     * receiver sees exactly what was set, unchecked.
     */
    private boolean mIsVisible;
    private ProtocolConstant.TYPE_BADGET mType;
    private String mMessage;

    public void setIsVisible(boolean isVisible) {
        mIsVisible = isVisible;
    }

    public void setType(ProtocolConstant.TYPE_BADGET type) {
        mType = type;
    }

    public void setMessage(String message) {
        mMessage = message;
    }

    public boolean isVisible() {
        return mIsVisible;
    }

    public ProtocolConstant.TYPE_BADGET getType() {
        return mType;
    }

    public String getMessage() {
        return mMessage;
    }
}
