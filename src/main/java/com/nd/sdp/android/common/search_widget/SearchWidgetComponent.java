/*
 * Answers the component's page requests. A request for the search page opens the search activity
 * with the URL-decoded portal and keyword parameters; any other page name does nothing.
 */
package com.nd.sdp.android.common.search_widget;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The aggregated search component (com.nd.sdp.component.aggregationsearchcomponent). Its page
 * "search" opens the search page of a portal: search?portal=CODE[&keyword=TEXT].
 */
public class SearchWidgetComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.sdp.component.aggregationsearchcomponent";
    private static final String PAGE_SEARCH = "search";

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_SEARCH.equals(pageUri.getPageName())) {
            SearchActivity.start(context, pageUri.getParamHaveURLDecoder("portal"), null,
                    pageUri.getParamHaveURLDecoder("keyword"));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // No page is offered as a wrapper; pages open only through goPage.
        return null;
    }
}
