/*
 * Call-praise interaction whose UI step starts the call-praise event with the card's context.
 */
package com.nd.android.weiboui.widget.weibo;

import com.nd.android.weiboui.business.interaction.CallPraiseInteraction;
import com.nd.sdp.imapp.fix.Hack;

class MicroblogViewMenuCallbackPraise extends CallPraiseInteraction {
    final MicroblogViewMenuCallback callback;

    MicroblogViewMenuCallbackPraise(MicroblogViewMenuCallback menucallback) {
        super();
        this.callback = menucallback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void doUIJob() {
        startCallPraiseEvent(callback.microblogView.mContext);
    }
}
