package com.nd.android.voteui.module.collect;

/**
 * Whether a favourite was cancelled.
 */
public class CancelCollectResult {

    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
