package com.nd.sdp.livepush.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The handler of one page of the live push component, found by its page name.
 */
public abstract class CompPage_Base {

    /**
     * The name this handler is found by.
     */
    public abstract String getPageName();

    public abstract void goPage(Context context, PageUri pageUri);

    public abstract PageWrapper getPage(Context context, PageUri pageUri);

    /**
     * Unlike goPage, no context is given; the listener gets the page's result.
     */
    public abstract void goPageForResult(PageUri pageUri, ICallBackListener listener);
}
