/*
 * Closure that keeps the forwarding listener and its join point in its state array. run unpacks
 * them in that order, calls the forward body and returns null, because that body is void.
 */
package com.nd.android.weiboui.activity;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
* Around closure that runs the original body of
* {@link MicroblogDetailActivity$10#toMicroblogForward_aroundBody0(MicroblogDetailActivity$10 ,JoinPoint )}
*/
public class MicroblogDetailActivity$10$AjcClosure1 extends AroundClosure
{

	
	public MicroblogDetailActivity$10$AjcClosure1(Object[] args){
		super(args);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object run(Object[] args) {
		// state[0] must be the listener and state[1] the JoinPoint, matching the array built in
		// toMicroblogForward.
		Object[] state = ((Object[])this.state);
		MicroblogDetailActivity$10.toMicroblogForward_aroundBody0(((MicroblogDetailActivity$10)state[0])
,		((JoinPoint)state[1])
);
		return null;
	}
}
