/*
 * Analytics operations that CloudAtlasComponent calls: setup, activity and page lifecycle,
 * signed-in user, custom events and logging switches. CloudAtlasFacade implements each one with
 * the SDK's static method of the same name.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.CloudAtlasErrorCallback;

import java.util.Map;

/**
 * What CloudAtlasComponent asks of the analytics SDK.
 */
public interface ICloudAtlasBridge {

    void setErrorCallback(CloudAtlasErrorCallback errorCallback);

    void init(Context context, String appKey, int flushBulkSize, int flushIntervalMillis, boolean debugMode);

    void addExceptionHandler();

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onProfileSignIn(String userId);

    void onProfileSignOff();

    void onPageStart(String pageName);

    void onPageEnd(String pageName);

    /**
     * There are three event forms: the id only, the id with string attributes, and the id with
     * attributes and a number.
     */
    void onEvent(String eventId);

    void onEvent(String eventId, Map<String, String> attributes);

    void onEvent(String eventId, Map<String, String> attributes, int number);

    void setLogEnabled(boolean enabled);

    void openActivityDurationTrack(boolean enabled);

    void onRegister();
}
