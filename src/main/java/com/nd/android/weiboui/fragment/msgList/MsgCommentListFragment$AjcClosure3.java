/*
 * Carries the arguments of the RBAC-checked startWriteComment call so the aspect can proceed into
 * the reply-writing body. The state slots hold the fragment, the comment and the join point, in
 * that order.
 */
package com.nd.android.weiboui.fragment.msgList;

import com.nd.android.weiboui.bean.MicroblogCommentExt;
import com.nd.sdp.imapp.fix.Hack;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.internal.AroundClosure;

public class MsgCommentListFragment$AjcClosure3 extends AroundClosure {
    public MsgCommentListFragment$AjcClosure3(Object[] args) {
        super(args);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Ignores its own argument and always returns null, since the wrapped body is void.
     */
    public Object run(Object[] args) {
        Object[] state = this.state;
        MsgCommentListFragment.startWriteComment_aroundBody2((MsgCommentListFragment) state[0], (MicroblogCommentExt) state[1], (JoinPoint) state[2]);
        return null;
    }
}
