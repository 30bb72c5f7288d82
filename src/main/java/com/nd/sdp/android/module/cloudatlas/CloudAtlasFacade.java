/*
 * Implements the analytics bridge by forwarding each call, with its arguments unchanged, to the
 * static CloudAtlasImpl method of the same name and parameters. It keeps no fields, so every
 * instance behaves the same, and code written against ICloudAtlasBridge can be given another
 * implementation without touching the SDK.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Context;

import com.nd.cloudatlas.CloudAtlasErrorCallback;
import com.nd.cloudatlas.CloudAtlasImpl;

import java.util.Map;

/**
 * The bridge over the CloudAtlas SDK (CloudAtlasImpl).
 */
public class CloudAtlasFacade implements ICloudAtlasBridge {

    @Override
    public void setErrorCallback(CloudAtlasErrorCallback errorCallback) {
        // The callback goes to the SDK as it is; this class neither wraps nor stores it.
        CloudAtlasImpl.setErrorCallback(errorCallback);
    }

    @Override
    public void init(Context context, String appKey, int flushBulkSize, int flushIntervalMillis, boolean debugMode) {
        // The app key, batch size, flush interval and debug flag reach the SDK as given; this
        // class checks no range and no null.
        CloudAtlasImpl.init(context, appKey, flushBulkSize, flushIntervalMillis, debugMode);
    }

    @Override
    public void addExceptionHandler() {
        CloudAtlasImpl.addExceptionHandler();
    }

    @Override
    public void onResume(Activity activity) {
        CloudAtlasImpl.onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        CloudAtlasImpl.onPause(activity);
    }

    @Override
    public void onProfileSignIn(String userId) {
        // The user id is passed on as given, with no null or empty check here.
        CloudAtlasImpl.onProfileSignIn(userId);
    }

    @Override
    public void onProfileSignOff() {
        CloudAtlasImpl.onProfileSignOff();
    }

    @Override
    public void onPageStart(String pageName) {
        CloudAtlasImpl.onPageStart(pageName);
    }

    @Override
    public void onPageEnd(String pageName) {
        CloudAtlasImpl.onPageEnd(pageName);
    }

    @Override
    public void onEvent(String eventId) {
        CloudAtlasImpl.onEvent(eventId);
    }

    /**
     * Each onEvent overload maps to the SDK overload with the same parameters, so the attributes
     * and the count go through untouched.
     */
    @Override
    public void onEvent(String eventId, Map<String, String> attributes) {
        CloudAtlasImpl.onEvent(eventId, attributes);
    }

    @Override
    public void onEvent(String eventId, Map<String, String> attributes, int number) {
        CloudAtlasImpl.onEvent(eventId, attributes, number);
    }

    @Override
    public void setLogEnabled(boolean enabled) {
        CloudAtlasImpl.setLogEnabled(enabled);
    }

    @Override
    public void openActivityDurationTrack(boolean enabled) {
        CloudAtlasImpl.openActivityDurationTrack(enabled);
    }

    @Override
    public void onRegister() {
        CloudAtlasImpl.onRegister();
    }
}
