package com.nd.smartcan.appfactory.vm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.Map;

/**
 * What a component answers to getPage: the class of the Activity (or support Fragment) that shows
 * the page, and the address it was asked for.
 */
public class PageWrapper {

    private final String mClassName;
    private final PageUri mPageUri;

    public PageWrapper(String className) {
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

    /**
     * The intent that starts this page's activity with the address's parameters as string extras,
     * in a new task when the context is not an activity.
     */
    public Intent toIntent(Context context, PageUri pageUri) {
        Intent intent = new Intent().setClassName(context, mClassName);
        for (Map.Entry<String, String> param : pageUri.getParam().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
