/*
 * Page handler for the live_push_my_broadcast page. getPageName returns that name. goPage opens a
 * fixed component URI through the AppFactory singleton. getPage returns a PageWrapper holding this
 * class's fully qualified name.
 */
package com.nd.sdp.livepush.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public final class CompPage_GoMyZone extends CompPage_Base {

    private final String PAGE_NAME = "live_push_my_broadcast";
    private final String PAGE_PARAM_ADI = "aid";
    private final String PAGE_ID = "cmp://com.nd.sdp.component.videolivepush/live_push_my_broadcast";

    public CompPage_GoMyZone() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "live_push_my_broadcast";
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // pageUri is never read here, so any parameters it carries are dropped and the same page
        // opens on every call.
        AppFactory.instance().goPage(context, "cmp://com.nd.sdp.component.videolive/live_push_my_broadcast");
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return new PageWrapper(this.getClass().getName());
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener listener) {
    }
}
