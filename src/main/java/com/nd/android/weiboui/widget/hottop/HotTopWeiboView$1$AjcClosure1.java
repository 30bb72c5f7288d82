/*
 * Lets RbacAspect run the click body of HotTopWeiboView's row listener later: run unpacks the
 * listener, the clicked View and the join point from state in that order, calls
 * onClick_aroundBody0 and returns null.
 */
package com.nd.android.weiboui.widget.hottop;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HotTopWeiboView$1$AjcClosure1 extends AroundClosure {
  public HotTopWeiboView$1$AjcClosure1(Object[] args) {
    super(args);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    HotTopWeiboView$1.onClick_aroundBody0((HotTopWeiboView$1) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
