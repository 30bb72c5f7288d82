package com.nd.module_collections.ui.utils.menu;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * A menu action that the favourites component offers to web pages: the web container triggers the
 * event, the component's method of that name runs the action.
 */
public abstract class WebViewMenuAction {

    private final String mEventName;
    private final String mMethodName;
    /**
     * This is passed on as the registration's sync flag.
     */
    private final boolean mSync;

    protected WebViewMenuAction(String eventName, String methodName, boolean sync) {
        mEventName = eventName;
        mMethodName = methodName;
        mSync = sync;
    }

    /** Registers the action's event for the component, whose method of the action's name runs it. */
    public void register(Context context, String componentId) {
        // The event runs the component's method named mMethodName.
        AppFactory.instance().registerEvent(context, mEventName, componentId, mMethodName, mSync);
    }

    /**
     * Runs the action with the web page's parameters and returns the result to the page.
     */
    public abstract MapScriptable execute(Context context, MapScriptable params);
}
