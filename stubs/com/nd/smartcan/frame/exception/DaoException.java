// Stand-in for the smartcan data-access error: the status of the failed request and, when the
// server said why, its error body.
package com.nd.smartcan.frame.exception;

import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.Status;

public class DaoException extends Exception {

    private final Status mStatus;
    private ExtraErrorInfo mExtraErrorInfo;

    public DaoException(int code, String message) {
        super(message);
        mStatus = new Status(code);
    }

    public Status getStatus() {
        return mStatus;
    }

    public ExtraErrorInfo getExtraErrorInfo() {
        return mExtraErrorInfo;
    }

    public void setExtraErrorInfo(ExtraErrorInfo extraErrorInfo) {
        mExtraErrorInfo = extraErrorInfo;
    }

    @Override
    public String toString() {
        return "DaoException " + mStatus + ": " + getMessage() + (mExtraErrorInfo == null ? "" : " " + mExtraErrorInfo);
    }
}
