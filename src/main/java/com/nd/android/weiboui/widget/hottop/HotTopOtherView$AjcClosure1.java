/*
 * Lets RbacAspect run HotTopOtherView's click body later: run unpacks the view, the clicked View
 * and the join point from state in that order, calls onClick_aroundBody0 and returns null.
 */
package com.nd.android.weiboui.widget.hottop;

import android.view.View;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HotTopOtherView$AjcClosure1 extends AroundClosure {
  public HotTopOtherView$AjcClosure1(Object[] args) {
    super(args);
    if (Boolean.FALSE) {
      System.out.println(Hack.class);
    }
  }

  @Override
  public Object run(Object[] args) {
    Object[] state = (Object[]) this.state;
    HotTopOtherView.onClick_aroundBody0((HotTopOtherView) state[0], (View) state[1], (JoinPoint) state[2]);
    return null;
  }
}
