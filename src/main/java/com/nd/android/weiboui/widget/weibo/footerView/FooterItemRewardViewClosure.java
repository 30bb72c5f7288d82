/*
 * AroundClosure whose run takes the view from state[0] and the join point from state[1], calls
 * FooterItemRewardView.performGetInteractionRewardAuthority, ignores args and always returns null.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FooterItemRewardViewClosure extends AroundClosure {

    public FooterItemRewardViewClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE.booleanValue()) {
            System.out.println(Hack.class);
        }
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        FooterItemRewardView.performGetInteractionRewardAuthority((FooterItemRewardView) state[0],
                (JoinPoint) state[1]);
        return null;
    }
}
