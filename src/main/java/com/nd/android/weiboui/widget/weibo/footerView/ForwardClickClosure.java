/*
 * Wraps a forward item and its join point as an AspectJ around-closure; run unpacks state[0] and
 * state[1], calls FooterItemForwardView.onFooterItemClickBody, and returns null because the body
 * is void.
 */
package com.nd.android.weiboui.widget.weibo.footerView;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class ForwardClickClosure extends AroundClosure {



	    public ForwardClickClosure(Object[] args) {
			super(args);
			if (Boolean.FALSE) {
			    System.out.println(Hack.class);
			}
		}

		@Override
		public Object run(Object[] args) {
		    Object[] state = this.state;
		     FooterItemForwardView.onFooterItemClickBody((FooterItemForwardView) state[0], (JoinPoint)state[1]);     
		    return null;
		}
}
