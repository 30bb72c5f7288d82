/*
 * Closure the RBAC aspect runs when the reward is allowed: it unpacks the view at index 0 and the
 * join point at index 1, calls doRewardAuthority and returns null.
 */
package com.nd.android.weiboui.widget.weibo;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MicroblogViewRewardClosure extends AroundClosure{

    public MicroblogViewRewardClosure(Object[] state) {
        super(state);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Object run(Object[] args) {
        Object[] state = this.state;
        MicroblogView.doRewardAuthority((MicroblogView)state[0],(JoinPoint)state[1]);
        return null;
    }
}
