/*
 * Closure for the transmit click handler; run unpacks state[0] as the activity and state[1] as the
 * join point, calls handleTransmitClickEvent_aroundBody6, and returns null.
 */
package com.nd.android.weiboui.activity;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
* Around closure that runs the original body of
* {@link MicroblogDetailActivity#handleTransmitClickEvent_aroundBody6(MicroblogDetailActivity ,JoinPoint )}
*/
public class MicroblogDetailActivity$AjcClosure7 extends AroundClosure
{

	
	public MicroblogDetailActivity$AjcClosure7(Object[] args){
		super(args);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = ((Object[])this.state);
		MicroblogDetailActivity.handleTransmitClickEvent_aroundBody6(((MicroblogDetailActivity)state[0])
,		((JoinPoint)state[1])
);
		return null;
	}
}
