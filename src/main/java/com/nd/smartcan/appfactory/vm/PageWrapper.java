package com.nd.smartcan.appfactory.vm;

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
}
