package com.nd.smartcan.appfactory.vm;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;

import java.util.Map;

/**
 * The handler of one address protocol (cmp, ...). The methods that open a page return null when
 * the page was opened, or a result map with "go_page_return_msg" when it was not.
 */
public interface IResourceProtocol {

    boolean isUrlResolvable(PageUri pageUri);

    /**
     * Returns null when the page opened, else a map with "go_page_return_msg".
     */
    Map<String, String> goPageWithReturn(Context context, PageUri pageUri);

    /**
     * Describes the page through a PageWrapper rather than opening it.
     */
    PageWrapper getPage(Context context, PageUri pageUri);

    Map<String, String> goPageForResultWithReturn(PageUri pageUri, ICallBackListener callBackListener);
}
