// Stand-in for the UC sign-in component (com.nd.sdp.uc_component): its "login" page is a plain
// sign-in screen over the UCManager stand-in; no UC server is asked.
package com.nd.sdp.uc;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class UcComponent extends ComponentBase {

    @Override
    public void goPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = getPage(context, pageUri);
        if (pageWrapper != null) {
            context.startActivity(pageWrapper.toIntent(context, pageUri));
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return "login".equals(pageUri.getPageName()) ? new PageWrapper(LoginActivity.class.getName(), pageUri) : null;
    }
}
