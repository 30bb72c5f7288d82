/*
 * Collect interaction whose UI step rebinds the card's footer with the post, so the collect state
 * shown there refreshes; the footer must exist when it runs.
 */
package com.nd.android.weiboui.widget.weibo;

import com.nd.android.weiboui.business.interaction.CollectInterction;
import com.nd.sdp.imapp.fix.Hack;

class MicroblogViewMenuCallbackCollect extends CollectInterction {
    final MicroblogViewMenuCallback callback;

    MicroblogViewMenuCallbackCollect(MicroblogViewMenuCallback menucallback) {
        super();
        this.callback = menucallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doUIJob() {
        callback.microblogView.mFooterView.setMicroblog(callback.microblogView.mMicroblogInfo);
    }
}
