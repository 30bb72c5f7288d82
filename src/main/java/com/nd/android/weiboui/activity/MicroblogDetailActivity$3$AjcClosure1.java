/*
 * Closure that stores the refresh listener and its join point; run casts state[0] and state[1]
 * back, calls onRefresh_aroundBody0, and returns null for that void body.
 */
package com.nd.android.weiboui.activity;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
* Around closure that runs the original body of
* {@link MicroblogDetailActivity$3#onRefresh_aroundBody0(MicroblogDetailActivity$3 ,JoinPoint )}
*/
public class MicroblogDetailActivity$3$AjcClosure1 extends AroundClosure
{

	
	public MicroblogDetailActivity$3$AjcClosure1(Object[] args){
		super(args);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = ((Object[])this.state);
		MicroblogDetailActivity$3.onRefresh_aroundBody0(((MicroblogDetailActivity$3)state[0])
,		((JoinPoint)state[1])
);
		return null;
	}
}
