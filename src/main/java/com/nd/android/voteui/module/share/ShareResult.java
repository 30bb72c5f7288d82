package com.nd.android.voteui.module.share;

import android.app.Activity;
import android.content.Intent;

import java.lang.ref.WeakReference;

/**
 * An activity result that the share component's sign-in (authorize) step sent back to the page
 * that shares, to be handed on to the share component.
 */
public class ShareResult {

    private final WeakReference<Activity> activityRef;
    private final int requestCode;
    private final int resultCode;
    private final Intent data;

    public ShareResult(WeakReference<Activity> activityRef, int requestCode, int resultCode, Intent data) {
        this.activityRef = activityRef;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    public WeakReference<Activity> getActivityRef() {
        return activityRef;
    }

    public int getRequestCode() {
        return requestCode;
    }

    public int getResultCode() {
        return resultCode;
    }

    public Intent getData() {
        return data;
    }
}
