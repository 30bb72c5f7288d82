// Stand-in for the page SDK (com.nd.android.pagesdk): the pages (menus of entries) a component
// asks for by name. Their server can't be had and nothing here makes pages, so every page is
// empty; the SDK only keeps the address it was configured with.
package com.nd.android.pagesdk;

import android.content.Context;

public class PageManager {
    private static final PageManager INSTANCE = new PageManager();
    private String mUrl;

    public static PageManager getInstance() {
        return INSTANCE;
    }

    public void iniConfig(Context context, String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }
}
