/*
 * Wraps the header-view creation of DefaultHeadFragment as an AspectJ around-closure so that
 * RbacAspect.updateRbac can run it. The state array holds the fragment, inflater, container, saved
 * state and join point, in that order, and run unpacks them into createHeaderView.
 */
package com.nd.android.weiboui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

//auto weave aspect code
public class DefaultHeadFragment$AjcClosure1 extends AroundClosure {

    public DefaultHeadFragment$AjcClosure1(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
    		System.out.println(Hack.class);
    	}
    }

    @Override
    public Object run(Object[] t) {
        Object[] args = this.state ;
        // Each index must match the array order built in DefaultHeadFragment.onCreateView, or the
        // casts fail.
        return DefaultHeadFragment.createHeaderView((DefaultHeadFragment)args[0],(LayoutInflater)args[1],(ViewGroup)args[2],(Bundle)args[3],(JoinPoint) args[4]);
    }

}
