/*
 * Registers a Sina Weibo auth factory with the shared ThirdLoginManager once the app-factory
 * framework has initialised this component. The component opens no pages of its own, so its page
 * and lifecycle methods do nothing and getPage returns null.
 */
package com.nd.sdp.thirdlogin;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.uc.thirdLogin.ThirdLoginManager;

public class ThirdLoginComponentSinawb extends ComponentBase {
    public ThirdLoginComponentSinawb() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInit() {
        super.afterInit();

        // Called after super.afterInit. The factory is registered under "sinawb", the same key
        // that ThirdPlatformAuthFactorySinawb.getPlatform returns and checks incoming param types
        // against.
        ThirdLoginManager.getInstance().setFactory(ThirdLoginUtilSinawb.PLATFORM_TYPE_SINAWB, new ThirdPlatformAuthFactorySinawb());
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {

    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void onDestroy() {

    }
}
