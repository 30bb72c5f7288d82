package com.nd.sdp.android.module.cloudatlas;

/**
 * The object that CloudAtlasComponent offers web pages as "sdp.cloudatlas" through the
 * "event_register_appfactory_jsbridge" event. No web container in this build takes it and no page
 * calls a method of it, so it has none.
 */
public class CloudAtlasJsInterface {
}
