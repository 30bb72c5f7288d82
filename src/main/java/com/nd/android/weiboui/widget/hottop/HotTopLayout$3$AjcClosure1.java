/*
 * An AspectJ around closure: it unpacks its state array, holding the listener, ad item, URL and
 * join point, and calls HotTopLayout$3.onClicked_aroundBody0, so the aspect can run the real click
 * handling when it proceeds.
 */
package com.nd.android.weiboui.widget.hottop;

import com.nd.android.pagesdk.bean.AdItem;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class HotTopLayout$3$AjcClosure1 extends AroundClosure {
   public HotTopLayout$3$AjcClosure1(Object[] args) {
      super(args);
   }

   public Object run(Object[] args) {
      Object[] state = (Object[])this.state;
      HotTopLayout$3.onClicked_aroundBody0((HotTopLayout$3)state[0], (AdItem)state[1], (String)state[2], (JoinPoint)state[3]);
      return null;
   }
}
