/*
 * Routes the component's page requests by page name to one of three page handlers held in a map
 * built in the constructor. A name with no handler leads nowhere: goPage and goPageForResult do
 * nothing, and getPage returns null.
 */
package com.nd.sdp.livepush;

import android.content.Context;

import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_Base;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_GoMyApply;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_GoMyZone;
import com.nd.sdp.livepush.core.base.model.comppage.impl.CompPage_LiveEdit;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import java.util.HashMap;
import java.util.Map;

/**
 * The live push component (com.nd.sdp.component.videolivepush): hands each page to the page
 * handler of its name (live_push_editinfo, live_push_my_broadcast, live_push_broadcast_apply);
 * other pages open nothing.
 */
public class SmartLivePushComponent extends ComponentBase {

    private final Map<String, CompPage_Base> mPages = new HashMap<>();

    public SmartLivePushComponent() {
        for (CompPage_Base page : new CompPage_Base[]{new CompPage_LiveEdit(), new CompPage_GoMyZone(),
                new CompPage_GoMyApply()}) {
            // Keyed by each handler's own page name; a later handler reporting the same name would
            // replace the earlier one.
            mPages.put(page.getPageName(), page);
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        CompPage_Base page = mPages.get(pageUri.getPageName());
        // For an unknown page nothing opens and no error is raised.
        if (page != null) {
            page.goPage(context, pageUri);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        CompPage_Base page = mPages.get(pageUri.getPageName());
        // Null tells the caller that this component has no such page.
        return page == null ? null : page.getPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        CompPage_Base page = mPages.get(pageUri.getPageName());
        // For an unknown page the callback listener is never called.
        if (page != null) {
            page.goPageForResult(pageUri, callBackListener);
        }
    }
}
