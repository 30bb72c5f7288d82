package com.nd.android.sdp.userfeedback.upload;

import com.nd.social3.cshelper.IGetProperty;

/**
 * Where the feedback images go in the content service.
 */
public final class CSGetPropertyImpl implements IGetProperty {

    private static final CSGetPropertyImpl sInstance = new CSGetPropertyImpl();

    public static CSGetPropertyImpl getInstance() {
        return sInstance;
    }

    @Override
    public String getServiceName() {
        return "user_feedback";
    }

    @Override
    public String getPath() {
        return "/user_feedback";
    }
}
