/*
 * Page handler for the broadcast-apply page. getPageName reports the page name. goPage hands a
 * fixed component URI to the AppFactory singleton and ignores the incoming PageUri. getPage wraps
 * this class's fully qualified name in a PageWrapper.
 */
package com.nd.sdp.livepush.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public final class CompPage_GoMyApply extends CompPage_Base {

    private final String PAGE_NAME = "live_push_broadcast_apply";
    private final String PAGE_ID = "cmp://com.nd.sdp.component.videolivepush/live_push_broadcast_apply";

    public CompPage_GoMyApply() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "live_push_broadcast_apply";
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // The target URI is a literal, so no parameter carried by pageUri reaches the opened page.
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.videolive/live_push_broadcast_apply");
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(this.getClass().getName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }
}
