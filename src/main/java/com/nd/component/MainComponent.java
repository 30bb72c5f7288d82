package com.nd.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * The shell's own component (com.nd.smartcan.appfactory.main_component): its "main" page is the
 * tab container of a configured page id, its "error" page tells why a page could not be opened.
 */
public class MainComponent extends ComponentBase {

    private static final String TAG = "MainComponent";

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = getPage(context, pageUri);
        if (pageWrapper == null) {
            Logger.w(TAG, "no page " + pageUri.getPageName());
            return;
        }
        Intent intent = intentOf(context, pageWrapper, pageUri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if ("main".equals(pageUri.getPageName())) {
            return new PageWrapper(MainContainerActivity.class.getName(), pageUri);
        }
        if ("error".equals(pageUri.getPageName())) {
            return new PageWrapper(ErrorPageActivity.class.getName(), pageUri);
        }
        return null;
    }

    /** Starts the page's activity with the address's parameters as string extras. */
    static Intent intentOf(Context context, PageWrapper pageWrapper, PageUri pageUri) {
        Intent intent = new Intent().setClassName(context, pageWrapper.getClassName());
        for (Map.Entry<String, String> param : pageUri.getParam().entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        return intent;
    }
}
