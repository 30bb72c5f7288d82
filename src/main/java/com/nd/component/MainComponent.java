package com.nd.component;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * The shell's own component (com.nd.smartcan.appfactory.main_component): its "main" page is the
 * tab container of a configured page id, its "error" page tells why a page could not be opened.
 */
public class MainComponent extends ComponentBase {

    private static final String TAG = "MainComponent";

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // getPage is the only resolver, so only "main" and "error" ever start an activity; any
        // other page name is logged and dropped.
        PageWrapper pageWrapper = getPage(context, pageUri);
        if (pageWrapper == null) {
            Logger.w(TAG, "no page " + pageUri.getPageName());
            return;
        }
        context.startActivity(pageWrapper.toIntent(context, pageUri));
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Names are compared exactly. An unknown name gives null, which goPage skips and which a
        // caller of getPage must check.
        if ("main".equals(pageUri.getPageName())) {
            return new PageWrapper(MainContainerActivity.class.getName(), pageUri);
        }
        if ("error".equals(pageUri.getPageName())) {
            return new PageWrapper(ErrorPageActivity.class.getName(), pageUri);
        }
        return null;
    }
}
