package com.nd.sdp.im.transmit.interceptor;

import java.io.Serializable;

/**
 * What to ask before a transfer: an upload (type 0) or a download (any other type), the dialog's
 * texts (empty: the defaults for the type), whether it shows as a system alert, and the callback
 * that gets the answer. The callback does not travel with the options into the dialog's Intent.
 */
public class InterceptOptions implements Serializable {

    /**
     * 0 means an upload; every other value means a download.
     */
    private final int mType;
    /**
     * Transient, so serializing the options into an Intent leaves the callback out, and a
     * deserialized copy holds null.
     */
    private final transient IInterceptorCallback mCallback;
    /**
     * Null or empty texts mean the defaults for the type.
     */
    private String mTitle;
    private String mContent;
    private String mPositiveText;
    private String mNegativeText;
    /**
     * Showing as a system alert needs the overlay grant; see FloatWinPermissionUtils.
     */
    private boolean mSystemAlert;

    public InterceptOptions(int type, IInterceptorCallback callback) {
        mType = type;
        mCallback = callback;
    }

    public int getType() {
        return mType;
    }

    public IInterceptorCallback getCallback() {
        return mCallback;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * The setters return this so that options can be chained.
     */
    public InterceptOptions setTitle(String title) {
        mTitle = title;
        return this;
    }

    public String getContent() {
        return mContent;
    }

    public InterceptOptions setContent(String content) {
        mContent = content;
        return this;
    }

    public String getPositiveText() {
        return mPositiveText;
    }

    public InterceptOptions setPositiveText(String positiveText) {
        mPositiveText = positiveText;
        return this;
    }

    public String getNegativeText() {
        return mNegativeText;
    }

    public InterceptOptions setNegativeText(String negativeText) {
        mNegativeText = negativeText;
        return this;
    }

    public boolean isSystemAlert() {
        return mSystemAlert;
    }

    public InterceptOptions setSystemAlert(boolean systemAlert) {
        mSystemAlert = systemAlert;
        return this;
    }
}
