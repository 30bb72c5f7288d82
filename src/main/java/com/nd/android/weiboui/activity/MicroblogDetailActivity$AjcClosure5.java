/*
 * Closure for the collect click handler; run unpacks the activity and join point from state, calls
 * handleCollectClickEvent_aroundBody4, and returns null.
 */
package com.nd.android.weiboui.activity;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
* Around closure that runs the original body of
* {@link MicroblogDetailActivity#handleCollectClickEvent_aroundBody4(MicroblogDetailActivity ,JoinPoint )}
*/
public class MicroblogDetailActivity$AjcClosure5 extends AroundClosure
{

	
	public MicroblogDetailActivity$AjcClosure5(Object[] args){
		super(args);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = ((Object[])this.state);
		MicroblogDetailActivity.handleCollectClickEvent_aroundBody4(((MicroblogDetailActivity)state[0])
,		((JoinPoint)state[1])
);
		return null;
	}
}
