package com.nd.sdp.thirdlogin;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The shared third-party sign-in component (com.nd.sdp.thirdlogincom): it has no pages; its
 * settings are what a platform's own component leaves empty (see ThirdLoginUtilSinawb).
 */
public class ThirdLoginComponent extends ComponentBase {

    /**
     * No pages: navigation does nothing and getPage returns null for every URI.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
