package com.nd.smartcan.appfactory;

import android.content.Context;

import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.webview.outerInterface.IEventDispatcher;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The web containers' way to the app's events: an event that a page triggers, with its JSON
 * parameter as the map, goes to the components registered for it.
 */
public class AppFactoryEventManger implements IEventDispatcher {

    @Override
    public void triggerEvent(Context context, String eventName, JSONObject param) {
        MapScriptable<String, Object> map = new MapScriptable<String, Object>();
        // param must not be null: keys() is called on it directly.
        for (Iterator<String> keys = param.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // opt keeps values as JSON gives them: nested objects stay JSONObject or JSONArray,
            // and null stays JSONObject.NULL.
            map.put(key, param.opt(key));
        }
        AppFactory.instance().triggerEvent(context, eventName, map);
    }
}
