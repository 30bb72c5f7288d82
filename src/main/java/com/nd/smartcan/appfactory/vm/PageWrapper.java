package com.nd.smartcan.appfactory.vm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * What a component answers to getPage: the class of the Activity (or support Fragment) that shows
 * the page, the address it was asked for, and what the component adds for the page: parameters,
 * or an intent of its own to start it with.
 */
public class PageWrapper {

    /**
     * Not used by toIntent when an intent was set.
     */
    private final String mClassName;
    private final PageUri mPageUri;
    /**
     * Keeps the order in which parameters were set.
     */
    private final Map<String, String> mParam = new LinkedHashMap<String, String>();
    private Intent mIntent;

    public PageWrapper(String className) {
        // The wrapper then holds no address.
        this(className, null);
    }

    public PageWrapper(String className, PageUri pageUri) {
        mClassName = className;
        mPageUri = pageUri;
    }

    public String getClassName() {
        return mClassName;
    }

    public PageUri getPageUri() {
        return mPageUri;
    }

    /** A parameter for the page, given to it after the address's own, so it wins over them. */
    public void setParam(String key, String value) {
        mParam.put(key, value);
    }

    /** The intent to start the page with, in place of a plain one for its class. */
    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    /**
     * The intent that starts this page's activity (a copy of the one set, else one for the
     * class) with the address's parameters and then the page's own as string extras, in a new
     * task when the context is not an activity.
     */
    public Intent toIntent(Context context, PageUri pageUri) {
        // A copy, so that the extras added here never change the stored intent.
        Intent intent = mIntent != null ? new Intent(mIntent) : new Intent().setClassName(context, mClassName);
        // Uses the pageUri argument, not the held one; it must be non-null. On a shared key, the
        // page's own value put below is the one left.
        for (Map.Entry<String, String> param : pageUri.getParam().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        for (Map.Entry<String, String> param : mParam.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        // Starting an activity from a context that is not an activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
