/*
 * Wraps the arguments of one startWriteComment call so the RBAC aspect can run the real body
 * later.
 */
package com.nd.android.weiboui.fragment.msgList;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MsgCmtAtListFragment$AjcClosure3 extends AroundClosure
{
  public MsgCmtAtListFragment$AjcClosure3(Object[] paramArrayOfObject)
  {
    super(paramArrayOfObject);
    if (Boolean.FALSE)
      System.out.println(Hack.class);
  }

  @Override
  public Object run(Object[] paramArrayOfObject)
  {
    Object[] arrayOfObject = this.state;
    // The state order must match the fragment's array: fragment, comment, join point. The body
    // returns nothing, so null is returned.
    MsgCmtAtListFragment.startWriteComment_aroundBody2((MsgCmtAtListFragment)arrayOfObject[0], (MicroblogCommentExt)arrayOfObject[1], (JoinPoint)arrayOfObject[2]);
    return null;
  }
}
