package com.nd.smartcan.appfactory.component;

import android.app.Activity;

/**
 * The caller of goPageForResult: the activity that starts the page and gets its result under the
 * request code.
 */
public interface ICallBackListener {

    Activity getActivityContext();

    int getRequestCode();
}
