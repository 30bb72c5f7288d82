/*
 * Closure the RBAC aspect runs to let the collect action proceed: it unpacks the state array, with
 * the callback at index 0 and the join point at index 1, and calls doWeiboInteractionFavorate.
 */
package com.nd.android.weiboui.widget.weibo;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MicroblogViewMenuCallbackClosure extends AroundClosure{
    public MicroblogViewMenuCallbackClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MicroblogViewMenuCallback.doWeiboInteractionFavorate(
                (MicroblogViewMenuCallback) state[0],
                (JoinPoint) state[1]);
        // Returns null because the action has no result.
        return null;
    }
}
