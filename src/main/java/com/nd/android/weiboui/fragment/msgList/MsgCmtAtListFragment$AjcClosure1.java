/*
 * Wraps the arguments of one onCreatePullToRefreshListView call so the RBAC aspect can run the
 * real body later.
 */
package com.nd.android.weiboui.fragment.msgList;

import android.os.Bundle;
import android.view.LayoutInflater;

import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MsgCmtAtListFragment$AjcClosure1 extends AroundClosure
{
  public MsgCmtAtListFragment$AjcClosure1(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
  }

  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // Reads state by position, so the order must match the array the fragment builds: fragment,
    // inflater, bundle, join point.
    return MsgCmtAtListFragment.onCreatePullToRefreshListView_aroundBody0((MsgCmtAtListFragment)arrayOfObject[0], (LayoutInflater)arrayOfObject[1], (Bundle)arrayOfObject[2], (JoinPoint)arrayOfObject[3]);
  }
}
