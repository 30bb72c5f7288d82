/*
 * AroundClosure whose run passes the view in state[0] and the join point in state[1] to
 * FooterItemShareView.performOnFooterItemClick, ignoring args and returning null.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class FooterItemShareViewClosure extends AroundClosure {

    public FooterItemShareViewClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE.booleanValue()) {
            System.out.println(Hack.class);
        }
    }

    public Object run(Object[] args) {
        Object[] state = (Object[]) this.state;
        FooterItemShareView.performOnFooterItemClick((FooterItemShareView) state[0], (JoinPoint) state[1]);
        return null;
    }
}
