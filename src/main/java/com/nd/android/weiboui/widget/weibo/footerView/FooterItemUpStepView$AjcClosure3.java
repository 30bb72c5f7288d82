/*
 * Carries the view and join point for one tread action and, when the RBAC aspect lets the call
 * proceed, runs the real tread body and boxes its int result as an Object.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;
import org.aspectj.runtime.internal.Conversions;

public class FooterItemUpStepView$AjcClosure3 extends AroundClosure {
	public FooterItemUpStepView$AjcClosure3(Object[] args) {
		super(args);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public Object run(Object[] args) {
		Object[] state = this.state;
		return Conversions.intObject(FooterItemUpStepView.doTread_aroundBody2((FooterItemUpStepView) state[0], (JoinPoint) state[1]));
	}
}
