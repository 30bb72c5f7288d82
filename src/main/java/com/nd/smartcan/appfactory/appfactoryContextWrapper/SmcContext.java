package com.nd.smartcan.appfactory.appfactoryContextWrapper;

import android.content.Context;
import android.content.ContextWrapper;

/**
 * The context that an event reaches a component with: the triggering context, and the name of
 * the event that was triggered.
 */
public class SmcContext extends ContextWrapper {

    private final String mEventName;

    /**
     * Every call goes to the base context. The wrapper only adds the event name.
     */
    public SmcContext(Context base, String eventName) {
        super(base);
        mEventName = eventName;
    }

    public String getEventName() {
        return mEventName;
    }
}
