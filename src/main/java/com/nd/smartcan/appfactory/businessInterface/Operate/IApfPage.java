/*
 * Declares the page routing operations, each taking either a page address or a parsed PageUri:
 * opening a page, getting it as a PageWrapper or a support Fragment, opening it for a result, and
 * checking an address.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.component.IApfActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The page router.
 */
public interface IApfPage {

    void goPage(Context context, String url);

    PageWrapper getPage(Context context, PageUri pageUri);

    Fragment getFragment(Context context, PageUri pageUri);

    /**
     * The two overloads differ in who gets the result: an ICallBackListener supplies the activity
     * and the request code, while an IApfActivity takes the result itself.
     */
    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    void goPageForResult(PageUri pageUri, IApfActivity apfActivity);

    boolean isValidPageUrl(PageUri pageUri);

    boolean isValidPageUrl(String url);

    boolean urlAvailable(String url);
}
