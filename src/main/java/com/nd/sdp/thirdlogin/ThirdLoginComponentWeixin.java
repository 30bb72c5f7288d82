package com.nd.sdp.thirdlogin;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.uc.thirdLogin.ThirdLoginManager;

/**
 * The Weixin (WeChat) sign-in component: it has no pages; once initialised it registers the "weixin" factory, as
 * ThirdLoginComponentSinawb does for Weibo.
 */
public class ThirdLoginComponentWeixin extends ComponentBase {

    @Override
    public void afterInit() {
        super.afterInit();
        ThirdLoginManager.getInstance().setFactory("weixin", new ThirdPlatformAuthFactoryWeixin());
    }

    /**
     * No pages: navigation does nothing and getPage returns null.
     */
    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }
}
