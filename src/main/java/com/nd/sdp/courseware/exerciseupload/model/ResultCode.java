/*
 * Gives each way an upload task ends a number (SUCCESS 0, FAIL 1), which UploadResult stores in
 * place of the enum.
 */
package com.nd.sdp.courseware.exerciseupload.model;

/**
 * How an upload task ended.
 */
public enum ResultCode {
    SUCCESS(0), FAIL(1);

    private final int mCode;

    ResultCode(int code) {
        mCode = code;
    }

    public int getCode() {
        return mCode;
    }
}
