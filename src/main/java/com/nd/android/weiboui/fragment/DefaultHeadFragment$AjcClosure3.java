/*
 * Wraps the follow action of DefaultHeadFragment as an AspectJ around-closure for
 * RbacAspect.checkRbac. Its state holds the fragment, then the join point, and run passes both to
 * performFollowAction.
 */
package com.nd.android.weiboui.fragment;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

//auto weave aspect code
public class DefaultHeadFragment$AjcClosure3 extends AroundClosure {

    public DefaultHeadFragment$AjcClosure3(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }

    @Override
    public Object run(Object[] t) {
        Object[] args = this.state ;
        DefaultHeadFragment.performFollowAction((DefaultHeadFragment)args[0],(JoinPoint) args[1]);
        // The wrapped method returns void, so the closure always yields null.
        return null;
    }

}
