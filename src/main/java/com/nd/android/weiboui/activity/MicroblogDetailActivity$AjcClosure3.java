/*
 * Closure for replying to a comment; its state array holds the activity, the comment and the join
 * point, in that order.
 */
package com.nd.android.weiboui.activity;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

/**
* Around closure that runs the original body of
* {@link MicroblogDetailActivity#replyComment_aroundBody2(MicroblogDetailActivity ,MicroblogCommentExt ,JoinPoint )}
*/
public class MicroblogDetailActivity$AjcClosure3 extends AroundClosure
{

	
	public MicroblogDetailActivity$AjcClosure3(Object[] args){
		super(args);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object run(Object[] args) {
		// The three casts must follow the order the array was built in, or run fails with a
		// ClassCastException.
		Object[] state = ((Object[])this.state);
		MicroblogDetailActivity.replyComment_aroundBody2(((MicroblogDetailActivity)state[0])
,		((MicroblogCommentExt)state[1])
,		((JoinPoint)state[2])
);
		return null;
	}
}
