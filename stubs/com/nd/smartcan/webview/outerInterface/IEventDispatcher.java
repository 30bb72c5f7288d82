// Stand-in for the smartcan web view's hand-over of the events that a page triggers to the app.
package com.nd.smartcan.webview.outerInterface;

import android.content.Context;

import org.json.JSONObject;

public interface IEventDispatcher {

    void triggerEvent(Context context, String eventName, JSONObject param);
}
